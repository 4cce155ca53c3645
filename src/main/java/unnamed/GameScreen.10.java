/*
 * Runs the trading screen's step logic and draws numbers from digit strips. Each call of
 * advanceState first moves the money roll animation and three timed transitions forward, then
 * branches on phase and mode to handle one key tap for item choice, amount entry, messages or the
 * slide between buying and selling. A finished trade changes the shared player record (money,
 * cargo, freeSpace, buyPrices) and rebuilds ownedItems and inventoryEmpty. It then starts the
 * money roll, using the digits of the money before and after the trade. Amount entry edits only
 * digit entries 7 to 9, so an amount has at most three digits.
 */
package unnamed;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * The trading screen: an item is picked with left/right, the amount is
 * entered digit by digit, and the goods are bought (mode 0) or sold
 * (mode 1). Switching between buying and selling slides the screen.
 */
public final class GameScreen implements Screen
{
	public byte menuState;
	public byte menuSelection;
	public static SoundManager settings = SoundManager.getInstance();
	public static boolean paused = false;
	//Phases:
	//1-Choosing an item
	//2-Entering the amount
	//3-The item can't be sold here
	//4-Sliding between buying and selling
	//5-Not enough money
	//6-No free space left
	private int phase = 1;
	/**
	 * Not read or written by the shown code.
	 */
	private int storedValue;
	private int exitPromptCounter = 0;
	//0-buying, 1-selling
	private int mode = 0;
	private int slideOffset = 0;
	private int playerActionCounter = 0;
	private int scrollButton = 0;
	private boolean showPlayerAction = false;
	private boolean darkenText = false;
	private boolean inventoryEmpty = true;
	private boolean itemSellable = true;
	private boolean inputBlocked = false;
	private boolean enoughMoney2 = false;
	private boolean slideForward = false;
	private boolean showSelection = false;
	private boolean buyingWeaponsOpening = false;
	private boolean exitPromptShowing = false;

	//Money display animation.
	private int offset2 = 0;
	/**
	 * Counts up by 24 per call toward the threshold for the current rolling digit, then resets to
	 * 0.
	 */
	private int openCounter = 0;
	/**
	 * Index, counted from the units end, of the digit that is rolling now: frameIDs[9 - off2].
	 */
	private int off2 = 0;

	private int i = 0;
	private int maxAmount = 0;
	private int listOffset = 0;
	/**
	 * Digits of the amount being entered; splitDigits and joinDigits turn it to and from an int.
	 */
	private int kindOfNumbers[];
	/**
	 * Digits of the money after the last trade; the roll animation reads it from the units end.
	 */
	private int frameIDs[];
	private int oldMoneyDigits[];
	/**
	 * Item ids this shop deals in; prices is parallel to it, so prices[n] is the price of item
	 * leftOrRight[n].
	 */
	private int leftOrRight[];
	private int prices[];
	/**
	 * Cargo indices with a nonzero count, in ascending order, rebuilt after each trade but only
	 * when at least one item is owned.
	 */
	private int ownedItems[];
	/**
	 * The digit under edit, 7 to 9 during amount entry, -1 after leaving it.
	 */
	private int digitIterator;
	private int frameCounter = 0;
	private UnitData player_idle_sprite;
	private Image numbersImg;
	private Image nullMaskImage;
	private Image nullImage;
	public ScrollText display;
	public Bubble items[] = new Bubble[15];
	public Tile events[] = new Tile[60];
	private static int steps = 12;

	private void advanceState()
	{
		// Checked on every call, so play or release is repeated each step, not only when paused
		// changes.
		if (paused)
			settings.play("/sound3.mid");
		else
			settings.release();

		// Money display rolls up digit by digit.
		if (showSelection)
		{
			// A digit d needs (d+1)*12 before the next one starts: for d=5 the threshold is 72,
			// reached on the third call (24, 48, 72).
			openCounter += 24;
			if (openCounter >= (frameIDs[9 - off2] + 1) * 12)
			{
				off2++;
				openCounter = 0;
			}
			// offset2 holds the digit count of the new money, so the roll ends once every digit
			// has passed.
			if (off2 == offset2)
			{
				showSelection = false;
				openCounter = 0;
				off2 = 0;
				offset2 = 0;
			}
		}

		// Money display rolls down digit by digit.
		if (buyingWeaponsOpening)
		{
			openCounter += 24;
			// The roll down starts from the highest digit of the old money and runs toward the
			// units: for a digit of 0 the threshold is 120, which takes five calls.
			if (openCounter >= (10 - frameIDs[9 - off2]) * 12)
			{
				off2--;
				openCounter = 0;
			}
			if (off2 < 0)
			{
				buyingWeaponsOpening = false;
				openCounter = 0;
				off2 = 0;
				offset2 = 0;
			}
		}

		if (scrollButton == 20)
		{
			steps = 1;
			mode = 0;
			scrollButton = 0;
			darkenText = false;
		}

		// The && chain stops at the first consumeKeyTap that returns true, so at most one pending
		// tap is swallowed per call.
		if (darkenText)
		{
			// Swallow key taps while the transition plays.
			if (!GrailInput.consumeKeyTap(32768)
					&& !GrailInput.consumeKeyTap(49184)
					&& !GrailInput.consumeKeyTap(1024)
					&& !GrailInput.consumeKeyTap(2048)
					&& !GrailInput.consumeKeyTap(4096))
				GrailInput.consumeKeyTap(8192);
			scrollButton += 4;
		}

		// Checked before the increment below, so the reset runs on the call after the counter
		// reaches 20, which is five calls of +4. The reset then starts the exit prompt, which
		// swallows taps for five more calls.
		if (playerActionCounter == 20)
		{
			settings.stop();
			showSelection = false;
			buyingWeaponsOpening = false;
			openCounter = 0;
			off2 = 0;
			offset2 = 0;
			exitPromptShowing = true;
			steps = 1;
			mode = 0;
			i = 0;
			playerActionCounter = 0;
			showPlayerAction = false;
		}

		if (showPlayerAction)
		{
			// Swallow key taps while the transition plays.
			if (!GrailInput.consumeKeyTap(32768)
					&& !GrailInput.consumeKeyTap(49184)
					&& !GrailInput.consumeKeyTap(1024)
					&& !GrailInput.consumeKeyTap(2048)
					&& !GrailInput.consumeKeyTap(4096))
				GrailInput.consumeKeyTap(8192);
			playerActionCounter += 4;
		}

		if (exitPromptCounter == 20)
		{
			exitPromptCounter = 0;
			exitPromptShowing = false;
		}

		if (exitPromptShowing)
		{
			// Swallow key taps while the transition plays.
			if (!GrailInput.consumeKeyTap(32768)
					&& !GrailInput.consumeKeyTap(49184)
					&& !GrailInput.consumeKeyTap(1024)
					&& !GrailInput.consumeKeyTap(2048)
					&& !GrailInput.consumeKeyTap(4096)
					&& !GrailInput.consumeKeyTap(8192))
				GrailInput.consumeKeyTap(65536);
			exitPromptCounter += 4;
		}

		// Wraps to 0 at 120, so frameCounter stays in 0 to 119.
		frameCounter++;
		if (frameCounter == 120)
			frameCounter = 0;

		// inputBlocked only gates buying; selling ignores it.
		if (phase == 1 && mode == 0 && !inputBlocked)
		{
			if (GrailInput.consumeKeyTap(1024))
			{
				if (i == 0)
					i = leftOrRight.length - 1;
				else
					i--;
				return;
			}
			if (GrailInput.consumeKeyTap(2048))
			{
				if (i == leftOrRight.length - 1)
					i = 0;
				else
					i++;
				return;
			}
			if (GrailInput.consumeKeyTap(4096))
			{
				showSelection = false;
				buyingWeaponsOpening = false;
				openCounter = 0;
				off2 = 0;
				offset2 = 0;
				phase = 4;
				slideForward = true;
				i = 0;
				return;
			}
			if (GrailInput.consumeKeyTap(8192))
			{
				showSelection = false;
				buyingWeaponsOpening = false;
				openCounter = 0;
				off2 = 0;
				offset2 = 0;
				phase = 4;
				slideForward = false;
				i = 0;
				return;
			}
			if (GrailInput.consumeKeyTap(65536))
			{
				showPlayerAction = true;
				return;
			}
			if (!GrailInput.consumeKeyTap(32768) && !GrailInput.consumeKeyTap(16384))
				return;
			// The most that can be bought: limited by money and by free space.
			maxAmount = player_idle_sprite.money / prices[i];
			if (player_idle_sprite.freeSpace < maxAmount)
				maxAmount = player_idle_sprite.freeSpace;
			splitDigits(maxAmount, kindOfNumbers);
			// Tested in this order: not enough money for one unit gives phase 5 even when the hold
			// is full.
			if (player_idle_sprite.money / prices[i] == 0)
			{
				phase = 5;
			} else if (player_idle_sprite.freeSpace != 0)
			{
				phase = 2;
				// Editing starts on entry 7, the leftmost of the three editable digits.
				digitIterator = 7;
			} else
			{
				phase = 6;
			}
		} else if (phase == 1 && mode == 1)
		{
			if (GrailInput.consumeKeyTap(1024) && !inventoryEmpty)
			{
				if (i == 0)
					i = ownedItems.length - 1;
				else
					i--;
				return;
			}
			if (GrailInput.consumeKeyTap(2048) && !inventoryEmpty)
			{
				if (i == ownedItems.length - 1)
					i = 0;
				else
					i++;
				return;
			}
			if (GrailInput.consumeKeyTap(4096))
			{
				showSelection = false;
				buyingWeaponsOpening = false;
				openCounter = 0;
				off2 = 0;
				offset2 = 0;
				phase = 4;
				slideForward = true;
				i = 0;
				return;
			}
			if (GrailInput.consumeKeyTap(8192))
			{
				showSelection = false;
				buyingWeaponsOpening = false;
				openCounter = 0;
				off2 = 0;
				offset2 = 0;
				phase = 4;
				slideForward = false;
				i = 0;
				return;
			}
			if (GrailInput.consumeKeyTap(65536))
			{
				showPlayerAction = true;
				return;
			}
			if (!GrailInput.consumeKeyTap(32768) && !GrailInput.consumeKeyTap(16384) || inventoryEmpty)
				return;
			// Only items this shop deals in can be sold.
			for (int n = 0; n < leftOrRight.length; n++)
			{
				if (ownedItems[listOffset + i] == leftOrRight[n])
				{
					itemSellable = true;
					break;
				}
				itemSellable = false;
			}
			if (itemSellable)
			{
				phase = 2;
				digitIterator = 7;
				maxAmount = player_idle_sprite.cargo[ownedItems[listOffset + i]];
				splitDigits(maxAmount, kindOfNumbers);
				return;
			}
			phase = 3;
		} else if (phase == 2 && mode == 0 && !inputBlocked)
		{
			if (GrailInput.consumeKeyTap(1024))
			{
				// Digits wrap 0 to 9. If the new value tops the cap, the whole amount snaps to the
				// cap: with a cap of 20, raising 015 to 025 gives 020.
				kindOfNumbers[digitIterator] = kindOfNumbers[digitIterator] == 0
						? 9 : kindOfNumbers[digitIterator] - 1;
				maxAmount = player_idle_sprite.money / prices[listOffset + i];
				if (player_idle_sprite.freeSpace < maxAmount)
					maxAmount = player_idle_sprite.freeSpace;
				if (joinDigits(kindOfNumbers) > maxAmount)
					splitDigits(maxAmount, kindOfNumbers);
				return;
			}
			if (GrailInput.consumeKeyTap(2048))
			{
				kindOfNumbers[digitIterator] = kindOfNumbers[digitIterator] == 9
						? 0 : kindOfNumbers[digitIterator] + 1;
				maxAmount = player_idle_sprite.money / prices[listOffset + i];
				if (player_idle_sprite.freeSpace < maxAmount)
					maxAmount = player_idle_sprite.freeSpace;
				if (joinDigits(kindOfNumbers) > maxAmount)
					splitDigits(maxAmount, kindOfNumbers);
				return;
			}
			if (GrailInput.consumeKeyTap(4096))
			{
				// Moves the cursor left, wrapping from entry 7 to entry 9; the next branch moves
				// it right, wrapping from 9 to 7.
				if (digitIterator == 7)
					digitIterator = 9;
				else
					digitIterator--;
				return;
			}
			if (GrailInput.consumeKeyTap(8192))
			{
				if (digitIterator == 9)
					digitIterator = 7;
				else
					digitIterator++;
				return;
			}
			if (!GrailInput.consumeKeyTap(32768) && !GrailInput.consumeKeyTap(16384))
			{
				// Back tap: leaves amount entry with the amount cleared and nothing traded.
				if (GrailInput.consumeKeyTap(65536))
				{
					phase = 1;
					digitIterator = -1;
					listOffset = 0;
					splitDigits(0, kindOfNumbers);
					i = 0;
				}
				return;
			}
			// Buy the entered amount.
			splitDigits(player_idle_sprite.money, oldMoneyDigits);
			player_idle_sprite.money = player_idle_sprite.money
					- prices[listOffset + i] * joinDigits(kindOfNumbers);
			player_idle_sprite.cargo[leftOrRight[listOffset + i]] = player_idle_sprite.cargo[leftOrRight[listOffset + i]]
					+ joinDigits(kindOfNumbers);
			player_idle_sprite.freeSpace = player_idle_sprite.freeSpace - joinDigits(kindOfNumbers);
			// The first purchase records the price paid. Later ones average the old and new price,
			// whatever the amounts: 40 then 30 gives 35.
			if (player_idle_sprite.buyPrices[leftOrRight[listOffset + i]] == 0 && joinDigits(kindOfNumbers) != 0)
			{
				player_idle_sprite.buyPrices[leftOrRight[listOffset + i]] = player_idle_sprite.buyPrices[leftOrRight[listOffset + i]]
						+ prices[listOffset + i];
			} else if (joinDigits(kindOfNumbers) != 0)
			{
				player_idle_sprite.buyPrices[leftOrRight[listOffset + i]] = (player_idle_sprite.buyPrices[leftOrRight[listOffset + i]]
						+ prices[listOffset + i]) / 2;
			}
			int ownedCount = 0;
			for (int n = 0; n < 15; n++)
			{
				if (player_idle_sprite.cargo[n] != 0)
					ownedCount++;
			}
			int pos = 0;
			if (ownedCount != 0)
			{
				ownedItems = new int[ownedCount];
				for (int n = 0; n < 15; n++)
				{
					if (player_idle_sprite.cargo[n] != 0)
					{
						ownedItems[pos] = n;
						pos++;
					}
				}
			}
			for (int n = 0; n < player_idle_sprite.cargo.length; n++)
			{
				if (player_idle_sprite.cargo[n] != 0)
				{
					inventoryEmpty = false;
					break;
				}
				inventoryEmpty = true;
			}
			// Unlike the selling branch, i keeps its value here, so the same item stays selected.
			phase = 1;
			splitDigits(0, kindOfNumbers);
			digitIterator = -1;
			listOffset = 0;
			onTradeDone();
			if (joinDigits(oldMoneyDigits) != player_idle_sprite.money)
			{
				int oldMoney = joinDigits(oldMoneyDigits);
				// Counts the digits of the old money. off2 starts on the most significant one;
				// offset2 is then reused for the new digit count.
				while (oldMoney != 0)
				{
					offset2++;
					oldMoney /= 10;
				}
				off2 = offset2 - 1;
				offset2 = 0;
				for (int money = player_idle_sprite.money; money != 0; money /= 10)
					offset2++;
				buyingWeaponsOpening = true;
				splitDigits(player_idle_sprite.money, frameIDs);
			}
		} else if (phase == 2 && mode == 1)
		{
			if (GrailInput.consumeKeyTap(1024))
			{
				kindOfNumbers[digitIterator] = kindOfNumbers[digitIterator] == 0
						? 9 : kindOfNumbers[digitIterator] - 1;
				maxAmount = player_idle_sprite.cargo[ownedItems[listOffset + i]];
				if (joinDigits(kindOfNumbers) > maxAmount)
					splitDigits(maxAmount, kindOfNumbers);
				return;
			}
			if (GrailInput.consumeKeyTap(2048))
			{
				kindOfNumbers[digitIterator] = kindOfNumbers[digitIterator] == 9
						? 0 : kindOfNumbers[digitIterator] + 1;
				maxAmount = player_idle_sprite.cargo[ownedItems[listOffset + i]];
				if (joinDigits(kindOfNumbers) > maxAmount)
					splitDigits(maxAmount, kindOfNumbers);
				return;
			}
			if (GrailInput.consumeKeyTap(4096))
			{
				if (digitIterator == 7)
					digitIterator = 9;
				else
					digitIterator--;
				return;
			}
			if (GrailInput.consumeKeyTap(8192))
			{
				if (digitIterator == 9)
					digitIterator = 7;
				else
					digitIterator++;
				return;
			}
			if (!GrailInput.consumeKeyTap(32768) && !GrailInput.consumeKeyTap(16384))
			{
				if (GrailInput.consumeKeyTap(65536))
				{
					phase = 1;
					digitIterator = -1;
					listOffset = 0;
					splitDigits(0, kindOfNumbers);
					i = 0;
				}
				return;
			}
			// Sell the entered amount at this shop's price.
			int shopIndex;
			// Finds the shop slot of the owned item, because prices is indexed by shop slot and
			// not by item id.
			for (shopIndex = 0; shopIndex < leftOrRight.length
					&& ownedItems[listOffset + i] != leftOrRight[shopIndex]; shopIndex++)
			{
			}
			splitDigits(player_idle_sprite.money, oldMoneyDigits);
			// Points are added once per sale from the item's Bubble, whatever the amount, and the
			// score is held at 999.
			player_idle_sprite.score = player_idle_sprite.score + items[ownedItems[listOffset + i]].points;
			if (player_idle_sprite.score > 999)
				player_idle_sprite.score = 999;
			player_idle_sprite.money = player_idle_sprite.money
					+ prices[shopIndex] * joinDigits(kindOfNumbers);
			player_idle_sprite.cargo[ownedItems[listOffset + i]] = player_idle_sprite.cargo[ownedItems[listOffset + i]]
					- joinDigits(kindOfNumbers);
			player_idle_sprite.freeSpace = player_idle_sprite.freeSpace + joinDigits(kindOfNumbers);
			// Items whose cargo reached zero lose their recorded buy price, so the next purchase
			// starts a fresh average.
			for (int n = 0; n < 15; n++)
			{
				if (player_idle_sprite.cargo[n] == 0)
					player_idle_sprite.buyPrices[n] = 0;
			}
			for (int n = 0; n < player_idle_sprite.cargo.length; n++)
			{
				if (player_idle_sprite.cargo[n] != 0)
				{
					inventoryEmpty = false;
					break;
				}
				inventoryEmpty = true;
			}
			int ownedCount = 0;
			for (int n = 0; n < 15; n++)
			{
				if (player_idle_sprite.cargo[n] != 0)
					ownedCount++;
			}
			int pos = 0;
			if (ownedCount != 0)
			{
				ownedItems = new int[ownedCount];
				for (int n = 0; n < 15; n++)
				{
					if (player_idle_sprite.cargo[n] != 0)
					{
						ownedItems[pos] = n;
						pos++;
					}
				}
			}
			phase = 1;
			digitIterator = -1;
			listOffset = 0;
			splitDigits(0, kindOfNumbers);
			i = 0;
			onTradeDone();
			if (joinDigits(oldMoneyDigits) != player_idle_sprite.money)
			{
				// Selling starts the roll up from the units digit of the new money.
				for (int money = player_idle_sprite.money; money != 0; money /= 10)
					offset2++;
				showSelection = true;
				splitDigits(player_idle_sprite.money, frameIDs);
			}
		} else if (phase == 3)
		{
			if (!GrailInput.consumeKeyTap(32768) && !GrailInput.consumeKeyTap(16384))
				return;
			phase = 1;
		} else if (phase == 4)
		{
			if (slideForward)
			{
				// 48 per call reaches 240 after five calls. Both directions then flip mode and
				// return to item choice.
				slideOffset += 48;
				if (Math.abs(slideOffset) == 240)
				{
					phase = 1;
					mode = mode == 0 ? 1 : 0;
					slideOffset = 0;
				}
				return;
			}
			slideOffset -= 48;
			if (Math.abs(slideOffset) == 240)
			{
				phase = 1;
				mode = mode == 1 ? 0 : 1;
				slideOffset = 0;
			}
		} else if (phase == 5)
		{
			if (!GrailInput.consumeKeyTap(32768) && !GrailInput.consumeKeyTap(16384))
				return;
			phase = 1;
		} else
		{
			// Covers phase 6 and any other value; only phase 6 reacts to a confirm tap.
			if (phase != 6 || !GrailInput.consumeKeyTap(32768) && !GrailInput.consumeKeyTap(16384))
				return;
			phase = 1;
		}
	}

	//Draws a nr in area 8x10
	private void displayNumbers(Graphics g, int n, int x, int y)
	{
		// Entry j is drawn at x + (j - 2) * 7, so entry 2 lands on x. The glyphs are 8 wide but
		// spaced 7 apart, so neighbours overlap by one pixel.
		int numbers[] = new int[10];
		splitDigits(n, numbers);
		enoughMoney2 = false;

		// Leading zeros are skipped.
		for (int j = 0; j < 10; j++)
		{
			// Drawing starts at the first nonzero digit, so n = 0 draws nothing at all.
			if (!enoughMoney2 && numbers[j] != 0)
				enoughMoney2 = true;

			if (enoughMoney2)
			{
				g.drawRegion(numbersImg, numbers[j] * 8, 0, 8, 10, 0, x + (j - 2)
						* 7, y, Graphics.TOP | Graphics.LEFT);
			}
		}
	}

	// Draws the last three digits of a nr with small 5x7 digits.
	private void displayNumbersSmall(Graphics g, int nr, int x, int y)
	{
		int digits[] = new int[10];
		splitDigits(nr, digits);

		enoughMoney2 = false;
		// nullImage is always drawn 4 pixels left of x, even when the number is 0 and no digit
		// follows.
		g.drawImage(nullImage, x - 4, y, Graphics.TOP | Graphics.LEFT);

		// Only entries 7 to 9 are drawn, 6 pixels apart, so 1234 shows as 234.
		for (int k = 7; k < 10; k++)
		{
			if (!enoughMoney2
					&& digits[k] != 0)
				enoughMoney2 = true;

			if (enoughMoney2)
			{
				g.drawRegion(nullMaskImage,
						digits[k] * 5, 0,
						5, 7,
						0,
						x + (k - 7) * 6, y,
						Graphics.TOP | Graphics.LEFT);
			}
		}
	}

}
