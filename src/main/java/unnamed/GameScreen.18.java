/*
 * Runs a per-frame state machine for a travel map. The player moves a cursor between cities, may
 * read a one-time city message, confirms and pays a fare, and watches a marker glide between map
 * positions. A timed wait follows, then arrival, which gives the player the new city's goods list.
 * The integer phase picks the current step, and updateState advances it by reading key taps
 * through GameUtil.consumeKeyTap. cameraX and cameraY index cells, buttons, cityVisible and both
 * dimensions of collisionMap, so these must all cover the same cities. splitDigits and joinDigits
 * convert between an int and its ten decimal digits.
 */
package unnamed;

// =========================================================================================================
/**
 * 游戏主界面类
 *
 * 该类是游戏的核心界面类，负责处理游戏的主要逻辑和渲染
 * 包括游戏数据管理、界面绘制、事件处理、地图显示等
 */
// ---------------------------------------------------------------------------------------------------------
public final class GameScreen implements Screen {
	
	public byte modeCode;
	public byte subModeCode;
	/**
	 * Shared by every instance; updateState plays or releases its music on every call.
	 */
	public static SoundManager settings = SoundManager.getInstance();
	/**
	 * Index of the city the player is in; phase 4 sets it to the selected city on arrival.
	 */
	private int cameraX = 0;
	/**
	 * Index of the city under the map cursor; arrow keys move it along the neighbor links in
	 * cells.
	 */
	private int cameraY = 0;
	/**
	 * Step run by updateState: 1 lasts one call, 2 browses the map, 3 is a timed wait, 4 slides in
	 * the arrival, 5 animates the trip, 6 asks for confirmation, 7 follows a fare the player
	 * cannot pay, 8 shows a city message.
	 */
	private int phase = 1;
	private int delay;
	private int blinkTimer2 = 0;
	private int auxCounter;
	private int frameCounter2 = 0;
	private int blinkPhase = 0;
	/**
	 * Horizontal position of the moving marker in phase 5, outside the band where progress goes
	 * into friction.
	 */
	private int bankOffset;
	/**
	 * Vertical position of the moving marker in phase 5, recomputed every frame from moveFrame.
	 */
	private int carY;
	private int cursorRow = 0;
	private int choiceIndex = 0;
	private int tab = 0;
	private int idleCounter = 0;
	private int slideOffset2 = 0;
	private int actionTicks = 0;
	private int textPos = 0;
	/**
	 * While set, actionTicks grows by 4 per call, and the flag clears once the ticks read exactly
	 * 20.
	 */
	private boolean blackout = false;
	private boolean canMove = true;
	private boolean reputationInit = true;
	private boolean eventTriggered = false;
	private boolean busy = false;
	private boolean enabled = true;
	private boolean isScrolling = false;
	private boolean hit = true;
	public static boolean optionEnabled = true;
	/**
	 * One flag per city; a set flag makes the next confirm on that city show its message, and the
	 * flag is then cleared so it shows once.
	 */
	private boolean[] cityVisible;
	/**
	 * Extra horizontal offset added to bankOffset while the marker crosses the 108 to 156 band;
	 * reset to 0 at the start and end of every trip.
	 */
	private int friction = 0;
	private int cursorPos = 0;
	private int hitsCounter;
	/**
	 * Length in frames of phase 3; it is used as a modulus, so it must be nonzero or the division
	 * throws ArithmeticException.
	 */
	private int maxTurns;
	private int moveFrame = 0;
	private int[] eventGoods;
	/**
	 * Fare table indexed [from city][to city], compared with player.kind and subtracted from it.
	 */
	private int[][] collisionMap;
	/**
	 * Map positions of the cities; phase 5 interpolates from buttons[cameraX] to buttons[cameraY].
	 */
	private Sprite[] buttons = new Sprite[15];
	private String message;
	public boolean dirty = false;
	/**
	 * City records holding each city's goods list and its neighbor indices, where -1 means no
	 * neighbor in that direction.
	 */
	public Cell[] cells = new Cell[15];
	private static int gridSize = 12;

	/**
	 * Advances the screen by one frame. The sound and blackout steps run on every call, then one
	 * phase branch runs. Most branches return right after changing phase, so the new phase starts
	 * on the next call.
	 */
	private void updateState() {
		if (debugMode) {
			settings.play("/sound1.mid");
		} else {
			settings.release();
		}

		// Counting from 0 in steps of 4, the ticks reach 20 after five blacked-out calls, and the
		// reset happens at the start of the sixth. The equality test fires only if the count lands
		// exactly on 20.
		if (actionTicks == 20) {
			actionTicks = 0;
			blinkPhase = 0;
			hitsCounter = 0;
			blackout = false;
		}
		// The phase logic below still runs during a blackout.
		if (blackout) {
			// swallow at most one pending key tap while the screen is blacked out
			if (GameUtil.consumeKeyTap(0x8000) || GameUtil.consumeKeyTap(0xC020)
					|| GameUtil.consumeKeyTap(0x0400) || GameUtil.consumeKeyTap(0x0800)
					|| GameUtil.consumeKeyTap(0x1000) || GameUtil.consumeKeyTap(0x2000)) {
			}
			actionTicks += 4;
		}
		// Phase 1 lasts a single call and moves straight to browsing.
		if (phase == 1) {
			phase = 2;
		} else if (phase == 2) {
			if (!busy) {
				frameCounter2++;
				// blinkPhase cycles from 0 to 3 and steps every third frame, so a full cycle takes
				// 12 frames; frameCounter2 wraps at 600.
				if (frameCounter2 % 3 == 0) {
					blinkPhase++;
				}
				if (frameCounter2 == 600) {
					frameCounter2 = 0;
				}
				if (blinkPhase > 3) {
					blinkPhase = 0;
				}

				if (GameUtil.consumeKeyTap(0x1000)) {
					// A -1 neighbor leaves the cursor in place, and the call still returns, so one
					// direction is handled per frame.
					if (cells[cameraY].upNeighbor != -1) {
						cameraY = cells[cameraY].upNeighbor;
					}
					return;
				}
				if (GameUtil.consumeKeyTap(0x2000)) {
					if (cells[cameraY].downNeighbor != -1) {
						cameraY = cells[cameraY].downNeighbor;
					}
					return;
				}
				if (GameUtil.consumeKeyTap(0x0400)) {
					if (cells[cameraY].leftNeighbor != -1) {
						cameraY = cells[cameraY].leftNeighbor;
					}
					return;
				}
				if (GameUtil.consumeKeyTap(0x0800)) {
					if (cells[cameraY].rightNeighbor != -1) {
						cameraY = cells[cameraY].rightNeighbor;
					}
					return;
				}
				// An unread message for the selected city is checked first. Otherwise a different
				// city goes to the fare prompt, and the current city skips travel and goes to the
				// wait with the stat growth applied.
				if (GameUtil.consumeKeyTap(0x8000) || GameUtil.consumeKeyTap(0x4000)) {
					blinkPhase = 0;
					hitsCounter = 0;
					if (cityVisible[cameraY]) {
						phase = 8;
						cityVisible[cameraY] = false;
						return;
					} else {
						if (cameraX != cameraY) {
							phase = 6;
							return;
						} else {
							phase = 3;
							player.cooldown = player.cooldown + 5;
							// Growth truncates: a count of 95 gains 9 to make 104, a level of 30
							// gains 1 (1.5 cut to 1), and any count below 10 gains nothing.
							player.count = player.count + (int) (player.count * 0.1);
							player.level = player.level + (int) (player.level * 0.05);
							return;
						}
					}
				}
				// Restarts at phase 1 and sets gridSize to 15.
				if (GameUtil.consumeKeyTap(0x10000)) {
					phase = 1;
					gridSize = 15;
					return;
				}
			}
		} else if (phase == 3) {
			// swallow a pending confirm tap
			if (GameUtil.consumeKeyTap(0x8000) || GameUtil.consumeKeyTap(0x4000)) {
			}
			// Counts frames; when the count becomes a multiple of maxTurns the wait ends,
			// startSequence is called and phase 4 begins.
			hitsCounter++;
			if (hitsCounter % 3 == 0) {
				blinkPhase++;
			}
			if (blinkPhase > 3) {
				blinkPhase = 0;
			}
			if (hitsCounter % maxTurns == 0) {
				hitsCounter = 0;
				blinkPhase = 0;
				phase = 4;
				startSequence();
				return;
			}
		} else if (phase == 4) {
			// swallow a pending confirm tap
			if (GameUtil.consumeKeyTap(0x8000) || GameUtil.consumeKeyTap(0x4000)) {
			}
			// Starting from 0, the offset reaches 120 on the tenth call; the check is for
			// equality, so it fires only when the offset lands exactly on 120.
			slideOffset2 += 12;
			if (slideOffset2 == 120) {
				slideOffset2 = 0;
				// arrive at the selected city
				cameraX = cameraY;
				cameraY = cameraX;
				// refresh the goods on sale in the city just reached
				switch (cameraX) {
					case 0:
						cells[0].goods = new int[]{2, 3, 4, 5};
						cursorPos = lastIndex = 3;
						break;
					case 1:
						cells[1].goods = new int[]{2, 3, 4, 5, 7};
						cursorPos = lastIndex = 3;
						break;
					case 2:
						cells[2].goods = new int[]{2, 3, 4, 5};
						cursorPos = lastIndex = 3;
						break;
					case 3: {
						int[] ct = new int[5];
						ct[0] = 2;
						ct[1] = 4;
						ct[2] = 5;
						ct[3] = 6;
						ct[4] = 7;
						cells[3].goods = ct;
						cursorPos = lastIndex = 2;
					}
						break;
					case 4:
						cells[4].goods = new int[]{2, 3, 4, 5};
						cursorPos = lastIndex = 3;
						break;
					case 5: {
						int[] ct = new int[4];
						ct[0] = 2;
						ct[1] = 4;
						ct[2] = 5;
						ct[3] = 6;
						cells[5].goods = ct;
						cursorPos = lastIndex = 2;
					}
						break;
					case 6: {
						int[] ct = new int[5];
						ct[0] = 2;
						ct[1] = 4;
						ct[2] = 5;
						ct[3] = 6;
						ct[4] = 7;
						cells[6].goods = ct;
						cursorPos = lastIndex = 2;
					}
						break;
					case 7: {
						int[] ct = new int[4];
						ct[0] = 2;
						ct[1] = 4;
						ct[2] = 5;
						ct[3] = 7;
						cells[7].goods = ct;
						cursorPos = lastIndex = 2;
					}
						break;
					case 8:
						cells[8].goods = new int[]{1, 2, 3, 4, 5};
						cursorPos = lastIndex = 4;
						break;
					case 9: {
						int[] ct = new int[4];
						ct[0] = 2;
						ct[1] = 4;
						ct[2] = 5;
						ct[3] = 7;
						cells[9].goods = ct;
						cursorPos = lastIndex = 2;
					}
						break;
					case 10:
						cells[10].goods = new int[]{1, 2, 3, 4, 5};
						cursorPos = lastIndex = 4;
						break;
					case 11:
						cells[11].goods = new int[]{2, 3, 4, 5};
						cursorPos = lastIndex = 3;
						break;
					case 12:
						cells[12].goods = new int[]{2, 3, 4, 5, 6};
						cursorPos = lastIndex = 3;
						break;
					case 13:
						cells[13].goods = new int[]{1, 2, 3, 4, 5, 7};
						cursorPos = lastIndex = 4;
						break;
					case 14: {
						int[] ct = new int[4];
						ct[0] = 2;
						ct[1] = 4;
						ct[2] = 5;
						ct[3] = 7;
						cells[14].goods = ct;
						cursorPos = lastIndex = 2;
					}
						break;
				}
				// Arrival clears the blink counters, sets the flags, returns to phase 1, releases
				// the music, and leaves slideOffset2 at 90 with isScrolling set.
				hitsCounter = 0;
				blinkPhase = 0;
				
				canMove = true;
				eventTriggered = true;
				reputationInit = true;
				hit = true;
				phase = 1;
				settings.release();
				gridSize = 1;
				isScrolling = true;
				slideOffset2 = 90;
				tab = 0;
				return;
			}
		} else if (phase == 5) {
			// swallow a pending confirm tap
			if (GameUtil.consumeKeyTap(0x8000) || GameUtil.consumeKeyTap(0x4000)) {
			}
			// Moves the marker over 20 frames, stepping along whichever axis differs more and
			// deriving the other axis by proportion. Horizontal progress normally goes into
			// bankOffset, counted by choiceIndex. While bankOffset + friction is strictly between
			// 108 and 156, it goes into friction instead, counted by cursorRow.
			if (bankOffset + friction > 108
					&& bankOffset + friction < 156
					&& Math.abs(buttons[cameraY].x - buttons[cameraX].x) >= Math
							.abs(buttons[cameraY].y - buttons[cameraX].y)) {
				if (buttons[cameraY].x - buttons[cameraX].x > 0) {
					friction = 0
							+ cursorRow
									* Math.abs(buttons[cameraY].x - buttons[cameraX].x)
									/ 20;
					// Integer math runs left to right: from (40, 50) to (140, 90), dx is 100 and
					// dy is 40, so at moveFrame 5 this gives 5 * 100 / 20 = 25, then 25 * 40 / 100
					// = 10, and carY is 60.
					carY = buttons[cameraX].y
							+ moveFrame
									* Math.abs(buttons[cameraY].x - buttons[cameraX].x)
									/ 20
									* (buttons[cameraY].y - buttons[cameraX].y)
									/ (buttons[cameraY].x - buttons[cameraX].x);
				} else {
					friction = 0
							- cursorRow
									* Math.abs(buttons[cameraY].x - buttons[cameraX].x)
									/ 20;
					// Leftward case: from (140, 90) to (40, 50) at moveFrame 5, 25 * -40 / -100 =
					// 10, so carY is 90 - 10 = 80, still moving toward the target.
					carY = buttons[cameraX].y
							- moveFrame
									* Math.abs(buttons[cameraY].x - buttons[cameraX].x)
									/ 20
									* (buttons[cameraY].y - buttons[cameraX].y)
									/ (buttons[cameraY].x - buttons[cameraX].x);
				}
				cursorRow++;
			} else if (Math.abs(buttons[cameraY].x - buttons[cameraX].x) >= Math
					.abs(buttons[cameraY].y - buttons[cameraX].y)) {
				if (buttons[cameraY].x - buttons[cameraX].x > 0) {
					bankOffset = buttons[cameraX].x
							+ choiceIndex
									* Math.abs(buttons[cameraY].x - buttons[cameraX].x)
									/ 20;
					carY = buttons[cameraX].y
							+ moveFrame
									* Math.abs(buttons[cameraY].x - buttons[cameraX].x)
									/ 20
									* (buttons[cameraY].y - buttons[cameraX].y)
									/ (buttons[cameraY].x - buttons[cameraX].x);
				} else {
					bankOffset = buttons[cameraX].x
							- choiceIndex
									* Math.abs(buttons[cameraY].x - buttons[cameraX].x)
									/ 20;
					carY = buttons[cameraX].y
							- moveFrame
									* Math.abs(buttons[cameraY].x - buttons[cameraX].x)
									/ 20
									* (buttons[cameraY].y - buttons[cameraX].y)
									/ (buttons[cameraY].x - buttons[cameraX].x);
				}
				choiceIndex++;
			} else if (bankOffset + friction > 108
					&& bankOffset + friction < 156
					&& Math.abs(buttons[cameraY].x - buttons[cameraX].x) < Math
							.abs(buttons[cameraY].y - buttons[cameraX].y)) {
				// Vertical-dominant case: carY steps by |dy| / 20 per frame, and the x offset is
				// derived from it by the dx / dy ratio. In each case the divisor is the larger
				// difference, which is nonzero whenever the two positions differ.
				if (buttons[cameraY].y - buttons[cameraX].y > 0) {
					friction = 0
							+ cursorRow
									* Math.abs(buttons[cameraY].y - buttons[cameraX].y)
									/ 20
									* (buttons[cameraY].x - buttons[cameraX].x)
									/ (buttons[cameraY].y - buttons[cameraX].y);
					carY = buttons[cameraX].y
							+ moveFrame
									* Math.abs(buttons[cameraY].y - buttons[cameraX].y)
									/ 20;
				} else {
					friction = 0
							- cursorRow
									* Math.abs(buttons[cameraY].y - buttons[cameraX].y)
									/ 20
									* (buttons[cameraY].x - buttons[cameraX].x)
									/ (buttons[cameraY].y - buttons[cameraX].y);
					carY = buttons[cameraX].y
							- moveFrame
									* Math.abs(buttons[cameraY].y - buttons[cameraX].y)
									/ 20;
				}
				cursorRow++;
			} else if (Math.abs(buttons[cameraY].x - buttons[cameraX].x) < Math
					.abs(buttons[cameraY].y - buttons[cameraX].y)) {
				if (buttons[cameraY].y - buttons[cameraX].y > 0) {
					bankOffset = buttons[cameraX].x
							+ choiceIndex
									* Math.abs(buttons[cameraY].y - buttons[cameraX].y)
									/ 20
									* (buttons[cameraY].x - buttons[cameraX].x)
									/ (buttons[cameraY].y - buttons[cameraX].y);
					carY = buttons[cameraX].y
							+ moveFrame
									* Math.abs(buttons[cameraY].y - buttons[cameraX].y)
									/ 20;
				} else {
					bankOffset = buttons[cameraX].x
							- choiceIndex
									* Math.abs(buttons[cameraY].y - buttons[cameraX].y)
									/ 20
									* (buttons[cameraY].x - buttons[cameraX].x)
									/ (buttons[cameraY].y - buttons[cameraX].y);
					carY = buttons[cameraX].y
							- moveFrame
									* Math.abs(buttons[cameraY].y - buttons[cameraX].y)
									/ 20;
				}
				choiceIndex++;
			}
			moveFrame++;
			// After 20 frames every step counter is zeroed for the next trip, and the phase 3 wait
			// follows.
			if (moveFrame == 20) {
				
				phase = 3;
				moveFrame = 0;
				choiceIndex = 0;
				cursorRow = 0;
				friction = 0;
				return;
			}
		} else if (phase == 6) {
			// Up and down both just flip the yes/no choice held in enabled.
			if (GameUtil.consumeKeyTap(0x1000)) {
				enabled = enabled ? false : true;
			} else if (GameUtil.consumeKeyTap(0x2000)) {
				enabled = enabled ? false : true;
			}
			if (GameUtil.consumeKeyTap(0x8000) || GameUtil.consumeKeyTap(0x4000)) {
				// With kind 500 and a fare of 120, the trip starts and kind drops to 380. A fare
				// above kind with yes chosen leads to phase 7. Choosing no resets the choice to
				// yes and returns to browsing.
				if (player.kind >= collisionMap[cameraX][cameraY] && enabled) {
					// Confirming the current city here adds 2 to cooldown rather than 5 and starts
					// no trip.
					if (cameraX != cameraY) {
						phase = 5;
						blinkPhase = 0;
						frameCounter2 = 0;
						bankOffset = buttons[cameraX].x;
						carY = buttons[cameraX].y;
						friction = 0;
						player.cooldown = player.cooldown + 5;
						player.count = player.count + (int) (player.count * 0.1);
						player.level = player.level + (int) (player.level * 0.05);
						// Caps level at 999999999 on this path; the other growth paths apply no
						// cap.
						if (player.level > 999999999) {
							player.level = 999999999;
						}
						player.kind = player.kind - collisionMap[cameraX][cameraY];
						return;
					} else {
						phase = 3;
						blinkPhase = 0;
						frameCounter2 = 0;
						player.cooldown = player.cooldown + 2;
						player.count = player.count + (int) (player.count * 0.1);
						player.level = player.level + (int) (player.level * 0.05);
						return;
					}
				} else if (player.kind < collisionMap[cameraX][cameraY] && enabled) {
					phase = 7;
					return;
				} else {
					enabled = true;
					phase = 2;
					return;
				}
			}
		} else if (phase == 7) {
			// Stays here until confirm, then returns to browsing without any cost.
			if (GameUtil.consumeKeyTap(0x8000) || GameUtil.consumeKeyTap(0x4000)) {
				phase = 2;
				return;
			}
		} else if (phase == 8) {
			// The message and goods list are rebuilt from cameraY on every frame this phase is
			// active.
			switch (cameraY) {
				case 0:
					message = new String("法国人的汽车超受欢迎。");
					eventGoods = new int[]{0, 1, 4, 5};
					break;
				case 1:
					message = new String("荷兰的风车下种的不再是郁金香，而是生产药品。");
					eventGoods = new int[]{0, 1, 19, 20};
					break;
				case 2:
					message = new String("德国人的啤酒和他们的啤酒肚一样出名。");
					eventGoods = new int[]{0, 1, 4, 5};
					break;
				case 3:
					message = new String("南非当然是钻石了，你是不是要送我一颗呀。");
					eventGoods = new int[]{0, 1, 5, 6};
					break;
				case 4:
					message = new String("瑞士人就会做手表");
					eventGoods = new int[]{0, 1, 6, 7};
					break;
				case 5:
					message = new String("伊拉克现在穷的就剩石油了。");
					eventGoods = new int[]{0, 1, 2, 9, 10};
					break;
				case 6:
					message = new String("印度人为了造航母累死了很多大象，象牙堆积成山。");
					eventGoods = new int[]{0, 1, 16, 17};
					break;
				case 7:
					message = new String("泰国遍地都是金光闪闪的佛像。");
					eventGoods = new int[]{0, 1, 11, 12};
					break;
				case 8:
					message = new String("中国的瓷器在别国人眼里都是物价之宝。");
					eventGoods = new int[]{0, 1, 3, 4};
					break;
				case 9:
					message = new String("俄罗斯现在什么都卖，您要不要看看航母。");
					eventGoods = new int[]{0, 1, 16, 17};
					break;
				case 10:
					message = new String("手机是韩国发明的，难怪这里的手机那么便宜。");
					eventGoods = new int[]{0, 1, 3, 4};
					break;
				case 11:
					message = new String("日本的计算机很发达，光盘在其他国家非常畅销。");
					eventGoods = new int[]{0, 1, 10, 11};
					break;
				case 12:
					message = new String("袋鼠是澳大利亚特有的动物，真的好可爱！");
					eventGoods = new int[]{0, 1, 3, 4, 5, 6};
					break;
				case 13:
					message = new String("在美国，人人都可以拥有枪支。");
					eventGoods = new int[]{1, 2, 11, 12};
					break;
				case 14:
					message = new String("古巴盛产雪茄。");
					eventGoods = new int[]{0, 1, 4, 5};
					break;
			}
			// Closing the message continues like a phase 2 confirm with no message pending: the
			// fare prompt for another city, or the wait with stat growth for the current one.
			if (GameUtil.consumeKeyTap(0xC020)) {
				textPos = 0;
				if (cameraX != cameraY) {
					phase = 6;
				} else {
					phase = 3;
					player.cooldown = player.cooldown + 5;
					player.count = player.count + (int) (player.count * 0.1);
					player.level = player.level + (int) (player.level * 0.05);
				}
			}
			// Keeps textPos within the message length.
			if (textPos > message.length()) {
				textPos = message.length();
			}
		}
	}
	/**
	 * Read by updateState on every call to choose between playing and releasing the music.
	 */
	public static boolean debugMode;

	// splits a value into its ten decimal digits, most significant first
	private static void splitDigits(int value, int[] array) {
		array[0] = value / 1000000000;
		int rem = value % 1000000000;
		array[1] = rem / 100000000;
		rem = rem % 100000000;
		array[2] = rem / 10000000;
		rem = rem % 10000000;
		array[3] = rem / 1000000;
		rem = rem % 1000000;
		array[4] = rem / 100000;
		rem = rem % 100000;
		array[5] = rem / 10000;
		rem = rem % 10000;
		array[6] = rem / 1000;
		rem = rem % 1000;
		array[7] = rem / 100;
		rem = rem % 100;
		array[8] = rem / 10;
		array[9] = rem % 10 / 1;
	}

	// rebuilds a value from its ten decimal digits, most significant first
	private static int joinDigits(int[] array) {
		// Inverse of splitDigits for a non-negative value: weights 1 through 10^9 are applied from
		// array[9] back to array[0].
		return array[9] * 1 + array[8] * 10 + array[7] * 100
				+ array[6] * 1000 + array[5] * 10000 + array[4] * 100000
				+ array[3] * 1000000 + array[2] * 10000000
				+ array[1] * 100000000 + array[0] * 1000000000;
	}
	/**
	 * Set together with cursorPos when the player arrives in a city.
	 */
	private int lastIndex = 0;
	/**
	 * Holds the stats that confirmed trips grow, and the kind value that fares are checked against
	 * and deducted from.
	 */
	private UnitData player;
	public Display display;
}
