/*
 * Runs one tick of a trading screen's state machine. It first advances several timers: a balance
 * roll animation, a blackout, a sliding close and a key lockout after closing. It then handles key
 * taps according to phase and tab. In phase 1 the player browses: tab 0 lists generated
 * candidates, tab 1 lists the slots the player holds and tab 2 asks yes or no. Phase 2 edits a
 * quantity digit by digit, phase 4 slides between tabs, and phases 3, 5 and 6 are notices cleared
 * by a confirm tap. Confirming a quantity changes the player's b, h, k, l and f fields and then
 * calls settle().
 */
package unnamed;

public final class GameScreen implements Screen {

    public byte mode;
    public byte subMode;
    public static Engine engine = Engine.getInstance();

    private int   phase = 1, counter, blinkTimer,tab, slideOffset, slideOffset2, actionTicks, guess;
	private boolean blindsLeftOn=false, blackout=false, canMoveLeft=true, canMove=true, showMenu=true, yesSelected2=true, buying=false
					,animating=false, buyPanelOpen=false, closing=false;
	private int animSteps=0, animTick=0, animIndex=0, selectedIndex=0,knockback=0,frameCounter=0;
	/**
	 * colorIds holds the digits of the quantity being edited, and digitIndex moves over positions
	 * 7 to 9. frameIds holds the digits of the new balance for the roll, and activeSlots lists the
	 * indices where player.k is nonzero. None of these arrays, except activeSlots, is allocated in
	 * this method.
	 */
	private int[] colorIds, frameIds, moneyDigitsAlt, candidates, prices, durations, activeSlots;
	private int digitIndex, animFrame2 = 0;

	private GameState player;

	public boolean active = false;
	public Controller controller;
	public Item[] items = new Item[15];
	public Entry[] entries = new Entry[60];
	private static int gridSize = 12;

    public void updateState() {
		int i;
    	if(animating) {
    		animTick +=3;
    		// animTick grows by 3 per tick, and the digit at frameIds[9 - animIndex] needs (digit
    		// + 1) * 12 units. A digit of 4 therefore lasts 60 / 3 = 20 ticks before the roll
    		// moves to the next lower index.
    		if(animTick >= (frameIds[9-animIndex] + 1) * 12) {
    			animIndex++;
    			animTick = 0;
    		}
    		if(animIndex == animSteps)
    		{
    			animating = false;
    			animTick = 0;
    			animIndex = 0;
    			animSteps = 0;
    		}
    	}
    	// actionTicks grows by 4 only while blackout is set, so it reaches exactly 20 after five
    	// ticks. gridSize is static, so resetting it here affects every instance.
    	if ((this.actionTicks == 20))
		{
			this.gridSize = 1;
			this.tab = 0;
			this.actionTicks = 0;
			this.blackout = false;
		}
		if (this.blackout)
		{
			this.actionTicks += 4;
		}
		// blindsLeftOn closes the screen over five ticks of +4. The reset clears the animation and
		// the selection and sets closing, which starts the lockout below.
		if ((this.slideOffset2 == 20))
		{
			this.animating=false;
			this.buyPanelOpen=false;
			this.animTick=0;
			this.animIndex=0;
			this.animSteps=0;
			this.closing = true;
			this.gridSize = 1;
			this.tab = 0;
			this.selectedIndex = 0;
			this.slideOffset2 = 0;
			this.blindsLeftOn = false;
		}
		if (this.blindsLeftOn)
		{
			slideOffset2 += 4;
		}
		if (this.blinkTimer == 20)
		{
			blinkTimer=0;
			this.closing = false;
		}
		// closing lasts five ticks, until blinkTimer reaches 20. The || chain stops at the first
		// call that returns true, so at most one of these taps is swallowed per tick. The phase
		// handling below still runs during this time.
		if(this.closing) {
		    if(Game.consumeKeyTap(32768) 
		    || Game.consumeKeyTap(49184) 
		    || Game.consumeKeyTap(1024) 
		    || Game.consumeKeyTap(2048) 
		    || Game.consumeKeyTap(4096) 
		    || Game.consumeKeyTap(8192) 
		    || Game.consumeKeyTap(65536)) {
		        // Only consume the taps; nothing else happens while closing.
		    }
			this.blinkTimer += 4;
		}
		animFrame2++;
		// canMove starts true, so candidates are generated on the first tick only.
		if(canMove)
		{
			generateCandidates();
			this.canMove= false;
		}
		// canMoveLeft ends true only when every entry of player.k is zero. The loop stops at the
		// first nonzero entry.
		for (i=0;i<player.k.length;i++)
		{
			if(player.k[i] != 0 )
			{
				canMoveLeft = false;
				break;
			}
			else
			{
				canMoveLeft=true;
			}
		}
		
        // activeSlots is rebuilt only when some slot is nonzero. When all slots are zero it keeps
        // its old contents, so tab 1 blocks left and right navigation through canMoveLeft. These
        // loops assume player.k has at least 15 entries.
        int count = 0;
        for (i = 0; i < 15; i++)
        {
            if (player.k[i] != 0)
                count++;
        }

        int j=0;
		if(count!=0)
		{
			activeSlots = new int[count];
			for (i = 0; i < 15; i++)
			{
				if (player.k[i] != 0)
				{
					activeSlots[j] = i;
					j++;
				}
			}
		}
    	if(phase == 1 && tab == 0)
    	{
    			if(Game.consumeKeyTap(1024))
    			{
    				if(selectedIndex == 0)
    				{
    					// Left from index 0 wraps to the last candidate, and right from the last
    					// wraps to 0.
    					selectedIndex = candidates.length - 1;
    				}
    				else
    				{
    					selectedIndex--;
    				}
    			}
    			else if(Game.consumeKeyTap(2048))
    			{
    				if(selectedIndex == candidates.length - 1)
    				{
    					selectedIndex = 0;
    				}
    				else
    				{
    					selectedIndex++;
    				}
    			}
    			else if(Game.consumeKeyTap(4096))
    			{
					this.animating=false;
					this.buyPanelOpen=false;
					this.animTick=0;
					this.animIndex=0;
					this.animSteps=0;
    				this.phase= 4;
    				buying = true;
    				selectedIndex = 0;
    			}
    			else if(Game.consumeKeyTap(8192))
    			{
					this.animating=false;
					this.buyPanelOpen=false;
					this.animTick=0;
					this.animIndex=0;
					this.animSteps=0;
    				this.phase = 4;
    				buying = false;
    				selectedIndex = 0;
    			}
    			else if(Game.consumeKeyTap(65536))
    			{
    				blindsLeftOn = true;
    			}
    			else if(Game.consumeKeyTap(32768) || Game.consumeKeyTap(16384))
    			{
    				// The cap is the balance divided by the selected durations entry, limited to
    				// player.h. With b = 100 and a durations entry of 30 the cap is 3, and with h
    				// = 2 it drops to 2.
    				knockback = (player.b / durations[selectedIndex]);
    				if(player.h< knockback)
    				{
    					knockback= player.h;
    				}
    				splitDigits(knockback, colorIds);
    				// The screen shows phase 5 when the balance divided by the selected price is
    				// 0, and phase 6 when h is 0. Otherwise editing starts at digit 7.
    				if(player.b / prices[selectedIndex] == 0)
    					{
    						this.phase= 5;
    					
    					}
    				else if(player.h == 0)
    					{
    						this.phase= 6;
    						
    					}	
    				else
    						{
    							this.phase=2;
    							digitIndex = 7;
    						}
    			}
    	}
    	else if(phase == 1 && tab == 1)
    	{
    			if(Game.consumeKeyTap(1024) && canMoveLeft == false)
    			{
    				if(selectedIndex == 0)
    				{
    					selectedIndex = activeSlots.length - 1;
    				}
    				else
    				{
    					selectedIndex--;
    				}
    			}
    			else if(Game.consumeKeyTap(2048) && canMoveLeft ==false)
    			{
    				if(selectedIndex == activeSlots.length - 1)
    				{
    					selectedIndex = 0;
    				}
    				else
    				{
    					selectedIndex++;
    				}
    			}
    			else if(Game.consumeKeyTap(4096))
    			{
    				this.phase= 4; 
    				buying = true;
    				selectedIndex = 0;
    			}
    			else if(Game.consumeKeyTap(8192))
    			{
    				this.phase = 4;
    				buying = false;
    				selectedIndex = 0;
    			}
    			else if(Game.consumeKeyTap(65536))
    			{
    				blindsLeftOn = true;
    			}
    			else if(Game.consumeKeyTap(32768) || Game.consumeKeyTap(16384))
    			{
    				if(canMoveLeft!= true)
    				{
						for (j = 0; j < candidates.length; j++)
						{
							// The held slot can be edited only if it also appears in candidates.
							// In that case the cap is the amount held; otherwise the phase 3
							// notice is shown.
							if (activeSlots[frameCounter + selectedIndex] == candidates[j])
							{
								showMenu = true;
								break;
							}
							else
							{
								showMenu = false;
							}
						}
						if (showMenu == true) 
						{
							phase = 2;
							digitIndex = 7;
							knockback = player.k[activeSlots[frameCounter + selectedIndex]];
							splitDigits(knockback, colorIds);
						}
						else 
						{
								phase = 3;
						}
						
	    			}
    			}	
    	}
    	
    	else if(phase == 1 && tab == 2)
    	{
    			if(Game.consumeKeyTap(4096))
    			{
    				this.phase= 4; 
    				buying = true;
    				selectedIndex = 0;
    			}
    			else if(Game.consumeKeyTap(8192))
    			{
    				this.phase = 4;
    				buying = false;
    				selectedIndex = 0;
    			}
    			else if(Game.consumeKeyTap(1024) || Game.consumeKeyTap(2048))
    			{
    				if(yesSelected2)
    				{
    					yesSelected2 = false;
    				}
    				else
    				{
    					yesSelected2 = true;
    				}
    			}
    			else if(Game.consumeKeyTap(32768) || Game.consumeKeyTap(16384))
    			{
    				// Choosing yes starts the blackout, which resets tab and gridSize five ticks
    				// later.
    				if(yesSelected2)
    				{
    					blackout = true;
    				}
    			}
    			else if(Game.consumeKeyTap(65536))
    			{
    				blindsLeftOn= true;
    			}
    		
    	}
		else if(phase ==2 && tab == 0)
		{
			// A digit wraps from 0 to 9. The cap is then recomputed, and if joinDigits of the
			// edited digits exceeds it, splitDigits rewrites them as the cap. With a cap of 25 and
			// digits 0,2,5, raising the middle digit gives 35, which is clamped back to 25.
			if(Game.consumeKeyTap(1024))
			{
				if(colorIds[digitIndex] == 0)
				{
					colorIds[digitIndex] = 9;
				}
				else
				{
					colorIds[digitIndex] = colorIds[digitIndex] - 1;
				}
				knockback = (player.b / durations[frameCounter+selectedIndex]);
				if(player.h < knockback)
				{
					knockback = player.h;
				}
				if(joinDigits(colorIds) > knockback)
				{
					splitDigits(knockback, colorIds);
				}
			}
			else if(Game.consumeKeyTap(2048))
			{
				if(colorIds[digitIndex] == 9)
				{
					colorIds[digitIndex] = 0;
				}
				else
				{
					colorIds[digitIndex] = colorIds[digitIndex] + 1;
				}
				knockback = (player.b / durations[frameCounter+selectedIndex]);
				if(player.h< knockback)
				{
					knockback = player.h;
				}
				if(joinDigits(colorIds) > knockback)
				{
					splitDigits(knockback, colorIds);
				}
			}
			else if(Game.consumeKeyTap(4096))
			{
				// digitIndex cycles over 7, 8 and 9. Moving left from 7 wraps to 9.
				if(digitIndex == 7)
				{
					digitIndex = 9;
				}
				else
				{
					digitIndex--;
				}
			}
			else if(Game.consumeKeyTap(8192))
			{
				if(digitIndex == 9)
				{
					digitIndex = 7;
				}
				else
				{
					digitIndex++;
				}
			}
			else if(Game.consumeKeyTap(32768) || Game.consumeKeyTap(16384))
			{
				// A purchase subtracts the quantity times the durations entry from b, adds the
				// quantity to the slot given by candidates and removes it from h. In tab 0 the
				// selection indexes both candidates and durations, which run in parallel.
				player.b = player.b - ((durations[frameCounter+selectedIndex]) * (joinDigits(colorIds)));
				player.k[candidates[frameCounter+selectedIndex]] = player.k[candidates[frameCounter+selectedIndex]]+ joinDigits(colorIds);
				player.h = player.h - joinDigits(colorIds);
				// An empty slot takes the durations entry as its l value. A slot that is already
				// held averages the two with integer division, so an old l of 10 and an entry of
				// 20 give 15. A zero quantity leaves l unchanged.
				if(player.l[candidates[frameCounter+selectedIndex]] == 0 && joinDigits(colorIds)!= 0)
				{
					player.l[candidates[frameCounter+selectedIndex]] = player.l[candidates[frameCounter+selectedIndex]] + durations[frameCounter+selectedIndex];
				}
				else if(joinDigits(colorIds) != 0)
				{
					player.l[candidates[frameCounter+selectedIndex]] = (player.l[candidates[frameCounter+selectedIndex]] + durations[frameCounter+selectedIndex])/2;
				}

				// The screen returns to browsing with the digits cleared and digitIndex at -1
				// before settle() runs.
				phase = 1;
				splitDigits(0, colorIds);
				digitIndex = -1;
				frameCounter =0;
				selectedIndex = 0;
				settle();
			}
			else if(Game.consumeKeyTap(65536))
			{
				// Cancelling discards the edited digits without touching the player.
				phase = 1;
				digitIndex = -1;
				frameCounter =0;
				splitDigits(0, colorIds);
				selectedIndex = 0;
			}
			
		}
		else if(phase ==2 && tab == 1)
		{
			if(Game.consumeKeyTap(1024))
			{
				if(colorIds[digitIndex] == 0)
				{
					colorIds[digitIndex] = 9;
				}
				else
				{
					colorIds[digitIndex] = colorIds[digitIndex] - 1;
				}
				knockback = (player.k[activeSlots[frameCounter+selectedIndex]]);
				if(joinDigits(colorIds) > knockback)
				{
					splitDigits(knockback, colorIds);
				}
			}
			else if(Game.consumeKeyTap(2048))
			{
				if(colorIds[digitIndex] == 9)
				{
					colorIds[digitIndex] = 0;
				}
				else
				{
					colorIds[digitIndex] = colorIds[digitIndex] + 1;
				}
				knockback = (player.k[activeSlots[frameCounter+selectedIndex]]);
				if(joinDigits(colorIds) > knockback)
				{
					splitDigits(knockback, colorIds);
				}
			}
			else if(Game.consumeKeyTap(4096))
			{
				if(digitIndex == 7)
				{
					digitIndex = 9;
				}
				else
				{
					digitIndex--;
				}
			}
			else if(Game.consumeKeyTap(8192))
			{
				if(digitIndex == 9)
				{
					digitIndex = 7;
				}
				else
				{
					digitIndex++;
				}
			}
			else if(Game.consumeKeyTap(32768) || Game.consumeKeyTap(16384))
			{
				// j finds the slot's position in candidates, so durations[j] gives the rate for
				// the sale. moneyDigitsAlt keeps the digits of the balance before it changes.
				for (j = 0; j < candidates.length; j++)
				{
					if (activeSlots[frameCounter+selectedIndex] == candidates[j])
					{
						break;
					}
				}
				splitDigits(player.b, moneyDigitsAlt);
				// f grows by the i value of the item at the sold slot. Then b gains the quantity
				// times the rate, and the quantity moves from k back to h.
				player.f = player.f + items[activeSlots[frameCounter + selectedIndex]].i;
				player.b =  player.b + (durations[j] * (joinDigits(colorIds)));
				player.k[activeSlots[frameCounter + selectedIndex]] = player.k[activeSlots[frameCounter + selectedIndex]]  - joinDigits(colorIds);
				player.h = player.h + joinDigits(colorIds);
				// A slot that has been emptied has its l value reset to 0, so a later purchase
				// treats it as new.
				for( j =0; j < 15; j++)
				{
					if(player.k[j] == 0)
					{
						player.l[j] = 0;
					}
				}
				for ( j=0;j<player.k.length;j++)
				{
					if(player.k[j] != 0 )
					{
						canMoveLeft = false;
						break;
					}
					else
					{
						canMoveLeft=true;
					}
				}
				if(canMoveLeft)
				{

				}
				phase = 1;
				digitIndex = -1;
				frameCounter =0;
				splitDigits(0, colorIds);
				selectedIndex = 0;
				settle();
				// count the digits of the new balance for the roll animation
				int remaining = player.b;
				while(remaining != 0)
				{
					animSteps++;
					remaining = remaining / 10;
				}
				animating=true;
				splitDigits(player.b, frameIds);
			}
			else if(Game.consumeKeyTap(65536))
			{
				phase = 1;
				digitIndex = -1;
				frameCounter =0;
				splitDigits(0, colorIds);
				selectedIndex = 0;
			}
		}
		else if(phase ==3)
		{
			// Phases 3, 5 and 6 only wait for a confirm tap to return to browsing.
			if(Game.consumeKeyTap(32768) || Game.consumeKeyTap(16384))
			{
				this.phase =1;
			}
		}
		else if(phase == 4)
		{
			if(buying)
			{
				// Each tick moves the slide by 48, so it reaches ±240 in five ticks before the tab
				// changes. A buying slide from tab 2 lands on tab 0, and the other direction lands
				// on tab 1.
				slideOffset += 48;
					if(Math.abs(slideOffset) == 240)
					{
						this.phase = 1;
						if(tab == 0)
						{
							this.tab = 1;
						}
						else
						{
							this.tab = 0;
						}
						slideOffset = 0;
					}
			}
			else
			{
				slideOffset -= 48;
					if(Math.abs(slideOffset) == 240)
					{
						this.phase = 1;
						if(tab == 1)
						{
							this.tab = 0;
						}
						else
						{
							this.tab = 1;
						}
						slideOffset = 0;
					}
			}
		}
		else if(phase == 5)
		{
			if(Game.consumeKeyTap(32768) || Game.consumeKeyTap(16384))
			{
				this.phase= 1;
			}
		}
		else if(phase == 6)
		{
			if(Game.consumeKeyTap(32768) || Game.consumeKeyTap(16384))
			{
				this.phase= 1;
			}
		}
    }

    
}
