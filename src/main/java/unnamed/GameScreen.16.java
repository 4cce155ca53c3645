/*
 * Runs the betting screen of a two-dice game together with the random-event and warning dialogs
 * that share it. updateGame is a per-tick state machine keyed on phase. Phase 1 picks a side,
 * phase 2 edits the stake digit by digit in digits, phases 3 and 5 count animation ticks, and
 * phase 4 settles the bet. applyEvent and updateMessages also take over phase and message to show
 * their dialogs, and every dialog clamps textPos to the message length. drawMessagePanel paints
 * the same dialogs from the same flags, so both sides must agree on reputationWarning, diceResult,
 * busy and attackPower.
 */
package unnamed;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class GameScreen implements Screen {
	public byte mode;
	public static SoundManager settings = SoundManager.getInstance();
	/**
	 * Shared step value. In updateGame, 1 is side choice, 2 is stake entry, 3 and 5 are tick
	 * counts, 4 is settlement, 6 and 7 are the two rules pages, and 8 is reached with zero money.
	 * applyEvent and updateMessages reuse 2 for their dialogs.
	 */
	private int phase = 1;
	/**
	 * delay and coins are the two rolled values, each drawn from 1 to 6; their sum is forced in
	 * phase 2 to match the outcome already fixed by guess.
	 */
	private int delay;
	private int coins;
	/**
	 * Step added to maxHealth each phase-3 tick. It flips to +3 below 50 and to -3 above 110, so
	 * from 80 the value swings between 47 and 113.
	 */
	private int menuCursor2 = -3;
	private int maxHealth = 80;
	private int blinkTimer2 = 0;
	private int cursorX;
	private int counter;
	private int comboCount = 0;
	private int carY;
	private int cursorRow = 0;
	private int choiceIndex = 0;
	private int blinkTimer = 0;
	private int blinkCounter = 0;
	private int actionTicks = 0;
	/**
	 * Random draw from 0 to 100 compared with player.winChance; it decides win or loss before the
	 * roll is shown.
	 */
	private int guess = 0;
	/**
	 * Position reached in message by the typed-out text; every dialog clamps it to
	 * message.length() and resets it to 0 on dismissal.
	 */
	private int textPos = 0;
	private int diceResult = -1;
	/**
	 * Health warning threshold, lowered by 20 on each dismissal until it reaches 10 (50, 30, 10).
	 * The stop compares with != 10, so the start value must stay 10 plus a multiple of 20.
	 */
	private int baseSpeed = 50;
	private int honorThreshold = 50;
	private boolean reputationWarning = false;
	private boolean blackout = false;
	private boolean canSelect = true;
	private boolean canBack = true;
	private boolean showHud = true;
	private boolean bonusPending = true;
	private boolean eventTriggered = false;
	private boolean dialogHidden = false;
	private boolean finished = false;
	private boolean busy = false;
	private boolean broke = false;
	private boolean hasRope = true;
	private boolean actionDone = false;
	private boolean bonusUnlocked = false;
	private boolean isBlinking = false;
	public static boolean debugMode = true;
	private int attackPower = 0;
	private int currentSlot = 0;
	private int ammoCount = 0;
	/**
	 * Counts rounds played. From 3 on, phase 4 no longer offers another round and ends with broke
	 * set.
	 */
	private int coinValue = 0;
	private int knockback = 0;
	private int eventIndex;
	private int colCount;
	private int dayIndex;
	private int eventLimit;
	private int[] digits;
	/**
	 * One mark per event 30 to 39, so none repeats until all ten have been used.
	 */
	private int[] flags;
	/**
	 * Cursor into digits; stake entry only moves it between 4 and 9, giving six editable
	 * positions, which matches the 999999 cap.
	 */
	private int digitIndex;
	private String message;
	private GameState player;
	private Image alertIcon;
	private Image debtorImage;
	private Image dialogBackground;
	public ItemInfo[] items = new ItemInfo[15];
	public EventInfo[] events = new EventInfo[60];

	/**
	 * Static, so every instance shares it. Phase 1 only enters phase 8 when it equals 9, and
	 * several exits set it to 1.
	 */
	private static int gridSize = 12;

	/**
	 * Per-tick update of the betting flow; see the phase field for the steps.
	 */
	private void updateGame() {
		// Once actionDone is set, actionTicks grows by 4 per tick, so this reset runs five ticks
		// later. It then saves the current money as a decimal string.
		if(actionTicks == 20) {
			gridSize = 1;
			actionTicks = 0;
			actionDone = false;
			GameUtil.saveRecord(false, intToString(player.money).getBytes(), "rms1", 1);
		}

		if(actionDone) {
			// keys are polled until the first pressed one while the countdown runs
			if(!GameUtil.isKeyPressed(32768) && !GameUtil.isKeyPressed(49184) && !GameUtil.isKeyPressed(1024) && !GameUtil.isKeyPressed(2048) && !GameUtil.isKeyPressed(4096)) {
				GameUtil.isKeyPressed(8192);
			}

			actionTicks += 4;
		}

		// Rules text shown once in two pages: phase 6 holds page 1, and a release of 49184 moves
		// to page 2 in phase 7. The phase-7 block below runs in the same tick.
		if(hasRope) {
			phase = 6;
			message = "\u6e38\u620f\u73a9\u6cd5\uff1a\u9ab0\u949f\u91cc\u9762\u4f1a\u67092\u4e2a\u9ab0\u5b50\uff0c\u60a8\u62bc\u5927\u6216\u8005\u5c0f\uff0c\u6447\u51fa\u7ed3\u679c\u540e\uff0c2\u4e2a\u9ab0\u5b50\u4e4b\u548c\u22658\u65f6\u5219\u4e3a\u5927\uff0c\u22646\u65f6";
			if(GameUtil.isKeyReleased(49184)) {
				textPos = 0;
				phase = 7;
				message = "\u5219\u4e3a\u5c0f\uff0c=7\u7684\u65f6\u5019\u5219\u4e3a\u5e73,\u62bc\u5bf9\u540e\u5219\u4ee52\u500d\u7684\u6240\u62bc\u91d1\u989d\u8fd4\u56de\u7ed9\u60a8\uff0c\u62bc\u9519\u540e\u5219\u6ca1\u6536\u60a8\u7684\u6240\u62bc\u91d1\u989d";
				hasRope = false;
			}

			if(textPos > message.length()) {
				textPos = message.length();
			}
		}

		if(phase == 7) {
			message = "\u5219\u4e3a\u5c0f\uff0c=7\u7684\u65f6\u5019\u5219\u4e3a\u5e73,\u62bc\u5bf9\u540e\u5219\u4ee52\u500d\u7684\u6240\u62bc\u91d1\u989d\u8fd4\u56de\u7ed9\u60a8\uff0c\u62bc\u9519\u540e\u5219\u6ca1\u6536\u60a8\u7684\u6240\u62bc\u91d1\u989d";
			if(GameUtil.isKeyPressed(49184)) {
				textPos = 0;
				phase = 1;
				hasRope = false;
			}

			if(textPos > message.length()) {
				textPos = message.length();
			}
		}

		if(isBlinking) {
			blinkTimer++;
			System.out.println(blinkTimer);
		}

		// Ends the blink three ticks after stake entry starts.
		if(blinkTimer == 3) {
			isBlinking = false;
			blinkTimer = 0;
		}

		if(broke && (GameUtil.isKeyPressed(32768) || GameUtil.isKeyPressed(16384))) {
			gridSize = 1;
		}

		// One-time first draw of guess and both rolled values; the round counter only advances if
		// there is money to bet.
		if(canBack) {
			guess = GameUtil.random(0, 100);
			delay = GameUtil.random(1, 6);
			coins = GameUtil.random(1, 6);
			if(player.money != 0) {
				coinValue++;
			}

			canBack = false;
		}

		if(phase == 1) {
			// A zero balance ends play only outside the countdown and only while gridSize is 9.
			if(player.money == 0 && !actionDone && gridSize == 9) {
				phase = 8;
				return;
			}

			// Both 4096 and 8192 toggle canSelect; false backs a sum of 6 or less and true a sum
			// of 8 or more.
			if(GameUtil.isKeyPressed(4096)) {
				if(canSelect) {
					canSelect = false;
				}

				else {
					canSelect = true;
				}

				return;
			}

			if(GameUtil.isKeyPressed(8192)) {
				if(canSelect) {
					canSelect = false;
				}

				else {
					canSelect = true;
				}

				return;
			}

			if(GameUtil.isKeyPressed(32768) || GameUtil.isKeyPressed(16384)) {
				phase = 2;
				// Stake entry starts from the whole balance, with the cursor on position 9.
				splitDigits(player.money, digits);
				digitIndex = 9;
				isBlinking = true;
				return;
			}

			if(GameUtil.isKeyPressed(65536)) {
				actionDone = true;
			}
		}

		else if(phase == 2) {
			if(GameUtil.isKeyPressed(1024)) {
				// Each digit wraps 9 to 0 and 0 to 9. If the new total exceeds min(money, 999999),
				// the digits snap to that cap; e.g. with money 350, raising 350 to 450 resets it
				// to 350.
				if(digits[digitIndex] == 9) {
					digits[digitIndex] = 0;
				}

				else {
					digits[digitIndex] = digits[digitIndex] + 1;
				}

				knockback = 999999;
				if(player.money < knockback) {
					knockback = player.money;
				}

				if(joinDigits(digits) > knockback) {
					splitDigits(knockback, digits);
					return;
				}
			}

			else if(GameUtil.isKeyPressed(2048)) {
				if(digits[digitIndex] == 0) {
					digits[digitIndex] = 9;
				}

				else {
					digits[digitIndex] = digits[digitIndex] - 1;
				}

				knockback = 999999;
				if(player.money < knockback) {
					knockback = player.money;
				}

				if(joinDigits(digits) > knockback) {
					splitDigits(knockback, digits);
					return;
				}
			}

			else {
				if(GameUtil.isKeyPressed(4096)) {
					// The cursor wraps from 4 to 9 going down and from 9 to 4 going up.
					if(digitIndex == 4) {
						digitIndex = 9;
					}

					else {
						digitIndex--;
					}

					return;
				}

				if(GameUtil.isKeyPressed(8192)) {
					if(digitIndex == 9) {
						digitIndex = 4;
					}

					else {
						digitIndex++;
					}

					return;
				}

				if(GameUtil.isKeyPressed(32768) || GameUtil.isKeyPressed(16384)) {
					phase = 3;
					digitIndex = -1;
					// The stake leaves the balance at confirmation; phase 4 pays it back doubled
					// on a win.
					player.money = player.money - joinDigits(digits);
					GameUtil.saveRecord(false, intToString(player.money).getBytes(), "rms1", 1);
					// the outcome follows the win chance; the dice are rolled again until they show it
					if(guess < player.winChance && !canSelect || guess > player.winChance && canSelect) {
						while(delay + coins > 6) {
							delay = GameUtil.random(1, 6);
							coins = GameUtil.random(1, 6);
						}
					}

					else {
						while(delay + coins <= 7) {
							delay = GameUtil.random(1, 6);
							coins = GameUtil.random(1, 6);
						}
					}

					return;
				}

				// Cancels entry, clearing the stake and resetting the side choice.
				if(GameUtil.isKeyPressed(65536)) {
					phase = 1;
					digitIndex = -1;
					splitDigits(0, digits);
					canSelect = true;
					return;
				}
			}
		}

		else if(phase == 3) {
			if(!GameUtil.isKeyPressed(32768)) {
				GameUtil.isKeyPressed(16384);
			}

			eventIndex++;
			if(maxHealth < 50) {
				menuCursor2 = 3;
			}

			if(maxHealth > 110) {
				menuCursor2 = -3;
			}

			maxHealth += menuCursor2;
			// colCount must be nonzero, since the modulo would throw; phase 3 lasts colCount
			// ticks, then phase 5 lasts eventLimit ticks.
			if(eventIndex % colCount == 0) {
				eventIndex = 0;
				phase = 5;
				return;
			}
		}

		else if(phase == 5) {
			if(!GameUtil.isKeyPressed(32768)) {
				GameUtil.isKeyPressed(16384);
			}

			dayIndex++;
			if(dayIndex % eventLimit == 0) {
				dayIndex = 0;
				phase = 4;
				return;
			}
		}

		else if(phase == 4) {
			if(guess < player.winChance) {
				// bonusPending limits the payout to once per round even though this branch runs
				// every tick. A stake of 100 returns 200, a net gain of 100.
				if(bonusPending) {
					player.money = player.money + joinDigits(digits) * 2;
				}

				bonusPending = false;
				if(coinValue < 3) {
					// showHud toggles between another round and stopping; confirming with it set
					// draws a fresh guess and roll.
					if(GameUtil.isKeyPressed(4096)) {
						if(showHud) {
							showHud = false;
						}

						else {
							showHud = true;
						}

						return;
					}

					if(GameUtil.isKeyPressed(8192)) {
						if(showHud) {
							showHud = false;
						}

						else {
							showHud = true;
						}

						return;
					}

					if(GameUtil.isKeyPressed(32768) || GameUtil.isKeyPressed(16384)) {
						if(showHud) {
							phase = 1;
							guess = GameUtil.random(0, 100);
							delay = GameUtil.random(1, 6);
							coins = GameUtil.random(1, 6);
							splitDigits(0, digits);
							coinValue++;
							digitIndex = -1;
							canSelect = true;
							bonusPending = true;
							return;
						}

						// Stopping after a win sets actionDone, which starts the countdown that
						// saves money and resets gridSize.
						phase = 1;
						bonusPending = true;
						splitDigits(0, digits);
						digitIndex = -1;
						actionDone = true;
						return;
					}
				}

				else if(GameUtil.isKeyPressed(32768) || GameUtil.isKeyPressed(16384)) {
					phase = 1;
					bonusPending = true;
					splitDigits(0, digits);
					digitIndex = -1;
					actionDone = true;
					broke = true;
					phase = 1;
					canSelect = true;
					return;
				}
			}

			else if(guess > player.winChance) {
				bonusPending = false;
				if(coinValue < 3) {
					if(GameUtil.isKeyPressed(4096)) {
						if(showHud) {
							showHud = false;
						}

						else {
							showHud = true;
						}

						return;
					}

					if(GameUtil.isKeyPressed(8192)) {
						if(showHud) {
							showHud = false;
						}

						else {
							showHud = true;
						}

						return;
					}

					if(GameUtil.isKeyPressed(32768) || GameUtil.isKeyPressed(16384)) {
						if(showHud) {
							phase = 1;
							if(player.winChance > 100) {
								player.winChance = 100;
							}

							guess = GameUtil.random(0, 100);
							delay = GameUtil.random(1, 6);
							coins = GameUtil.random(1, 6);
							coinValue++;
							splitDigits(0, digits);
							digitIndex = -1;
							bonusPending = true;
							return;
						}

						if(player.winChance > 100) {
							player.winChance = 100;
						}

						bonusPending = true;
						splitDigits(0, digits);
						digitIndex = -1;
						actionDone = true;
						phase = 1;
						return;
					}
				}

				else if(GameUtil.isKeyPressed(32768) || GameUtil.isKeyPressed(16384)) {
					if(player.winChance > 100) {
						player.winChance = 100;
					}

					bonusPending = true;
					splitDigits(0, digits);
					digitIndex = -1;
					actionDone = true;
					phase = 1;
					broke = true;
					return;
				}
			}
		}

		else if(phase == 8) {
			// Confirmation leaves the zero-money state for phase 1 with gridSize set to 1.
			if(GameUtil.isKeyPressed(32768) || GameUtil.isKeyPressed(16384)) {
				phase = 1;
				gridSize = 1;
			}
		}
	}

}
