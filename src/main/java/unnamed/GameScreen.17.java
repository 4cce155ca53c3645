/*
 * Runs four menu screens: a bank, a warehouse extension, a reputation donation and a hospital.
 * Each is called once per frame and acts as a small state machine on the shared phase field,
 * reacting to key taps that GameUtil.consumeKeyTap consumes. The menus change fields of the shared
 * player record and mirror numbers into digit arrays through splitDigits, reading entries back
 * with joinDigits. Each menu first shows an intro text until it is dismissed, then offers a
 * choice, a confirmation and a result step. Leaving any menu sets the static gridSize to 1 and
 * puts phase back to 1.
 */
package unnamed;

public final class GameScreen implements Screen {
    /**
     * Obtained once when the class loads through getInstance and shared by every GameScreen.
     */
    public static SoundManager settings = SoundManager.getInstance();
    private String message;
    /**
     * Current step of whichever menu is active. All four menus share it, so every exit path sets
     * it back to 1, which is the step each menu expects when it resumes after its intro.
     */
    private int phase = 1;
    public static boolean paused = false;
    public byte mode, cursor;
    private UnitData player;
    /**
     * Digit buffers that splitDigits fills and joinDigits reads. The bank's edit position reaches
     * index 9, so each entry buffer must hold at least ten slots.
     */
    private int[] lowerDigitsB, depositDigits, altDigitsB, altDigitsA, cashDigits, assetDigits, cashDisplay,
            moneyDigits, priceDigits, digitsRow1, bonusDigits, digitsRow5, alphas, countDigits;
    /**
     * textPos is the reveal position of the current intro message and is clamped to that message's
     * length. frames counts calls to the menu handlers.
     */
    private int delay, coins, counter, bankOffset, blinkTimer = 0, animTicks = 0, blinkCounter = 0,
            tab = 0, slideOffset = 0, textPos = 0,
            selectedOption = 0, damageTaken = 0, warehouseCost = 0, donationAmount = 0, pendingCost, frames = 0;
    /**
     * Static, so the value is shared by all instances; every menu exit sets it to 1.
     */
    private static int gridSize = 12;
    /**
     * bankFirstRun, hasShield, hasWeapon and hospitalFirstRun stay true until their menu's intro
     * is dismissed. canJump, bankOpen, donateYesSelected and bankReady hold yes/no choices and
     * start at true, so yes is preselected.
     */
    private boolean bankOpen = true, canJump = true, reputationInit = true,
            bankReady = true, bankFirstRun = true, hasShield = true, hasWeapon = true, hospitalFirstRun = true,
            canBuy = true, donateYesSelected = true;
    /**
     * digitIndex is -1 outside bank entry and 1 through 9 while a digit is being edited.
     */
    private int digitIndex, donationKind;

    /**
     * Bank handler. Phase 1 picks one of four options with selectedOption. Phase 2 edits a
     * nine-digit amount one digit at a time, capped by a limit that depends on the option. Phase 3
     * asks for a yes/no confirmation before moving the amount between player fields. Each option
     * has its own entry buffer, so the phase 2 and phase 3 branches are keyed on both phase and
     * selectedOption.
     */
    private void bankMenu() {
        frames++;
        // The cash display is refreshed from player.count on every call, even while the intro
        // shows.
        splitDigits(player.count, cashDigits);
        if (bankFirstRun) {
            phase = 4;
            // The intro text is reassigned on every call while the intro is active.
            message = "\u94f6\u884c\uff0c\u50a8\u5b58\u5229\u7387\u662f5%\uff0c\u8d37\u6b3e\u5229\u7387\u4e3a10%\uff0c\u6240\u8d37\u6b3e\u91d1\u989d\u4e0d\u80fd\u8d85\u8fc7\u6240\u6301\u6709\u91d1\u989d\u51cf\u53bb\u5df2\u8d37\u6b3e\u91d1\u989d\u76845\u500d";
            // Dismissing the intro resets textPos so the next message starts from its beginning.
            if (GameUtil.consumeKeyTap(0xC020)) {
                textPos = 0;
                phase = 1;
                bankFirstRun = false;
            }
            // Keeps the reveal position from running past the end of the text.
            if (textPos > message.length()) {
                textPos = message.length();
            }
        } else if (phase == 1) {
            // Selection wraps among options 0 to 3: stepping back from 0 gives 3, and stepping
            // forward from 3 gives 0.
            if (GameUtil.consumeKeyTap(1024)) {
                if (selectedOption == 0) {
                    selectedOption = 3;
                } else {
                    selectedOption--;
                }
            } else if (GameUtil.consumeKeyTap(2048)) {
                if (selectedOption == 3) {
                    selectedOption = 0;
                } else {
                    selectedOption++;
                }
            } else if (GameUtil.consumeKeyTap(0x8000) || GameUtil.consumeKeyTap(0x4000)) {
                // Both branches open entry at digit 9. Only when canBuy is true are the entry
                // buffers preset. Option 2 is never preset, so its buffer keeps whatever it last
                // held.
                if (!canBuy) {
                    phase = 2;
                    digitIndex = 9;
                } else {
                    phase = 2;
                    digitIndex = 9;
                    if (selectedOption == 0) {
                        // 999999999 is the largest value that fits in nine digits, so a larger
                        // player.kind is shown as nine nines.
                        if (player.kind > 999999999) {
                            splitDigits(999999999, altDigitsB);
                        } else {
                            splitDigits(player.kind, altDigitsB);
                        }
                    } else if (selectedOption == 1) {
                        splitDigits(player.level, altDigitsA);
                    } else if (selectedOption == 3) {
                        // Presets the entry to the smaller of player.count and player.kind. This
                        // matches the cap applied later while editing.
                        if (player.count < player.kind) {
                            splitDigits(player.count, depositDigits);
                        } else {
                            splitDigits(player.kind, depositDigits);
                        }
                    }
                }
            } else if (GameUtil.consumeKeyTap(0x10000)) {
                // Cancel leaves the bank entirely.
                gridSize = 1;
                closeMenu();
            }
        } else if (phase == 2 && selectedOption == 0) {
            if (GameUtil.consumeKeyTap(1024)) {
                // The edited digit wraps from 9 to 0. The whole entry is then capped at
                // player.kind. For example, if the change makes the entry 340 while player.kind is
                // 250, the buffer is rewritten as 250.
                altDigitsB[digitIndex] = altDigitsB[digitIndex] == 9 ? 0 : altDigitsB[digitIndex] + 1;
                pendingCost = player.kind;
                if (joinDigits(altDigitsB) > pendingCost) {
                    splitDigits(pendingCost, altDigitsB);
                }
            } else if (GameUtil.consumeKeyTap(2048)) {
                altDigitsB[digitIndex] = altDigitsB[digitIndex] == 0 ? 9 : altDigitsB[digitIndex] - 1;
                pendingCost = player.kind;
                if (joinDigits(altDigitsB) > pendingCost) {
                    splitDigits(pendingCost, altDigitsB);
                }
            } else if (GameUtil.consumeKeyTap(4096)) {
                // The edit position cycles through 1 to 9, wrapping at both ends. Slot 0 is never
                // edited.
                digitIndex = digitIndex == 1 ? 9 : digitIndex - 1;
            } else if (GameUtil.consumeKeyTap(8192)) {
                digitIndex = digitIndex == 9 ? 1 : digitIndex + 1;
            } else if (GameUtil.consumeKeyTap(0x8000) || GameUtil.consumeKeyTap(0x4000)) {
                // Confirming the amount moves on to the yes/no step; nothing changes in player
                // yet.
                phase = 3;
            } else if (GameUtil.consumeKeyTap(0x10000)) {
                // Backing out sets digitIndex to -1, but the typed digits stay in altDigitsB.
                phase = 1;
                digitIndex = -1;
                selectedOption = 0;
            }
        } else if (phase == 3 && selectedOption == 0) {
            if (GameUtil.consumeKeyTap(4096)) {
                // Both taps simply flip the yes/no choice.
                bankReady = bankReady ? false : true;
            } else if (GameUtil.consumeKeyTap(8192)) {
                bankReady = bankReady ? false : true;
            } else if (GameUtil.consumeKeyTap(0x8000) || GameUtil.consumeKeyTap(0x4000)) {
                if (bankReady) {
                    player.level = player.level + joinDigits(altDigitsB);
                    player.kind = player.kind - joinDigits(altDigitsB);
                    splitDigits(0, altDigitsB);
                    // assetDigits mirrors player.level, so it is refreshed after the change.
                    splitDigits(player.level, assetDigits);
                    digitIndex = -1;
                    phase = 1;
                    selectedOption = 0;
                } else {
                    // Declining the confirmation returns to the menu and clears the entry
                    phase = 1;
                    digitIndex = -1;
                    selectedOption = 0;
                    splitDigits(0, altDigitsB);
                    bankReady = true;
                }
            }
        } else if (phase == 2 && selectedOption == 1) {
            // Option 1 reverses option 0. The entry is capped at player.level, so no more can be
            // moved back than level holds.
            if (GameUtil.consumeKeyTap(1024)) {
                altDigitsA[digitIndex] = altDigitsA[digitIndex] == 9 ? 0 : altDigitsA[digitIndex] + 1;
                pendingCost = player.level;
                if (joinDigits(altDigitsA) > pendingCost) {
                    splitDigits(pendingCost, altDigitsA);
                }
            } else if (GameUtil.consumeKeyTap(2048)) {
                altDigitsA[digitIndex] = altDigitsA[digitIndex] == 0 ? 9 : altDigitsA[digitIndex] - 1;
                pendingCost = player.level;
                if (joinDigits(altDigitsA) > pendingCost) {
                    splitDigits(pendingCost, altDigitsA);
                }
            } else if (GameUtil.consumeKeyTap(4096)) {
                digitIndex = digitIndex == 1 ? 9 : digitIndex - 1;
            } else if (GameUtil.consumeKeyTap(8192)) {
                digitIndex = digitIndex == 9 ? 1 : digitIndex + 1;
            } else if (GameUtil.consumeKeyTap(0x8000) || GameUtil.consumeKeyTap(0x4000)) {
                phase = 3;
            } else if (GameUtil.consumeKeyTap(0x10000)) {
                phase = 1;
                digitIndex = -1;
                selectedOption = 0;
                splitDigits(0, altDigitsA);
                bankReady = true;
            }
        } else if (phase == 3 && selectedOption == 1) {
            if (GameUtil.consumeKeyTap(4096)) {
                bankReady = bankReady ? false : true;
            } else if (GameUtil.consumeKeyTap(8192)) {
                bankReady = bankReady ? false : true;
            } else if (GameUtil.consumeKeyTap(0x8000) || GameUtil.consumeKeyTap(0x4000)) {
                if (bankReady) {
                    // Moves the amount from player.level back to player.kind, again keeping their
                    // sum unchanged.
                    player.level = player.level - joinDigits(altDigitsA);
                    player.kind = player.kind + joinDigits(altDigitsA);
                    splitDigits(0, altDigitsA);
                    splitDigits(player.level, assetDigits);
                    digitIndex = -1;
                    phase = 1;
                    selectedOption = 0;
                } else {
                    phase = 1;
                    digitIndex = -1;
                    selectedOption = 0;
                    splitDigits(0, altDigitsB);
                    bankReady = true;
                }
            }
        } else if (phase == 2 && selectedOption == 2) {
            // Option 2 raises both player.count and player.kind. Its cap is five times the amount
            // by which kind exceeds count.
            if (GameUtil.consumeKeyTap(1024)) {
                lowerDigitsB[digitIndex] = lowerDigitsB[digitIndex] == 9 ? 0 : lowerDigitsB[digitIndex] + 1;
                // With kind 3000 and count 1000 the cap is (3000 - 1000) * 5 = 10000. When count
                // is at least kind the cap is floored at 0, so every entry is rewritten as 0.
                pendingCost = (player.kind - player.count) * 5;
                if (pendingCost < 0) {
                    pendingCost = 0;
                }
                if (joinDigits(lowerDigitsB) > pendingCost) {
                    splitDigits(pendingCost, lowerDigitsB);
                }
            } else if (GameUtil.consumeKeyTap(2048)) {
                lowerDigitsB[digitIndex] = lowerDigitsB[digitIndex] == 0 ? 9 : lowerDigitsB[digitIndex] - 1;
                pendingCost = (player.kind - player.count) * 5;
                if (pendingCost < 0) {
                    pendingCost = 0;
                }
                if (joinDigits(lowerDigitsB) > pendingCost) {
                    splitDigits(pendingCost, lowerDigitsB);
                }
            } else if (GameUtil.consumeKeyTap(4096)) {
                digitIndex = digitIndex == 1 ? 9 : digitIndex - 1;
            } else if (GameUtil.consumeKeyTap(8192)) {
                digitIndex = digitIndex == 9 ? 1 : digitIndex + 1;
            } else if (GameUtil.consumeKeyTap(0x8000) || GameUtil.consumeKeyTap(0x4000)) {
                phase = 3;
            } else if (GameUtil.consumeKeyTap(0x10000)) {
                phase = 1;
                digitIndex = -1;
                selectedOption = 0;
                splitDigits(0, altDigitsB);
                bankReady = true;
            }
        } else if (phase == 3 && selectedOption == 2) {
            if (GameUtil.consumeKeyTap(4096)) {
                bankReady = bankReady ? false : true;
            } else if (GameUtil.consumeKeyTap(8192)) {
                bankReady = bankReady ? false : true;
            } else if (GameUtil.consumeKeyTap(0x8000) || GameUtil.consumeKeyTap(0x4000)) {
                if (bankReady) {
                    // Adds the same entered amount to both player.count and player.kind. Their
                    // difference stays the same, so the next cap, (kind - count) * 5, is unchanged
                    // by this step.
                    player.count = player.count + joinDigits(lowerDigitsB);
                    player.kind = player.kind + joinDigits(lowerDigitsB);
                    splitDigits(0, lowerDigitsB);
                    // cashDigits is refreshed because player.count changed.
                    splitDigits(player.count, cashDigits);
                    digitIndex = -1;
                    phase = 1;
                    selectedOption = 0;
                } else {
                    phase = 1;
                    digitIndex = -1;
                    selectedOption = 0;
                    splitDigits(0, altDigitsB);
                    bankReady = true;
                }
            }
        } else if (phase == 2 && selectedOption == 3) {
            // Option 3 reduces both player.count and player.kind. Its cap is the smaller of the
            // two, so the entry fits within each of them.
            if (GameUtil.consumeKeyTap(1024)) {
                depositDigits[digitIndex] = depositDigits[digitIndex] == 9 ? 0 : depositDigits[digitIndex] + 1;
                // With kind 500 and count 800 the cap is 500.
                pendingCost = player.kind;
                if (player.count < pendingCost) {
                    pendingCost = player.count;
                }
                if (joinDigits(depositDigits) > pendingCost) {
                    splitDigits(pendingCost, depositDigits);
                }
            } else if (GameUtil.consumeKeyTap(2048)) {
                depositDigits[digitIndex] = depositDigits[digitIndex] == 0 ? 9 : depositDigits[digitIndex] - 1;
                pendingCost = player.kind;
                if (player.count < pendingCost) {
                    pendingCost = player.count;
                }
                if (joinDigits(depositDigits) > pendingCost) {
                    splitDigits(pendingCost, depositDigits);
                }
            } else if (GameUtil.consumeKeyTap(4096)) {
                digitIndex = digitIndex == 1 ? 9 : digitIndex - 1;
            } else if (GameUtil.consumeKeyTap(8192)) {
                digitIndex = digitIndex == 9 ? 1 : digitIndex + 1;
            } else if (GameUtil.consumeKeyTap(0x8000) || GameUtil.consumeKeyTap(0x4000)) {
                phase = 3;
            } else if (GameUtil.consumeKeyTap(0x10000)) {
                phase = 1;
                digitIndex = -1;
                selectedOption = 0;
                splitDigits(0, altDigitsB);
                bankReady = true;
            }
        } else if (phase == 3 && selectedOption == 3) {
            if (GameUtil.consumeKeyTap(4096)) {
                bankReady = bankReady ? false : true;
            } else if (GameUtil.consumeKeyTap(8192)) {
                bankReady = bankReady ? false : true;
            } else if (GameUtil.consumeKeyTap(0x8000) || GameUtil.consumeKeyTap(0x4000)) {
                if (bankReady) {
                    // Subtracts the entry from both fields. The cap applied while editing kept the
                    // entry no larger than either field at that time.
                    player.count = player.count - joinDigits(depositDigits);
                    player.kind = player.kind - joinDigits(depositDigits);
                    splitDigits(0, depositDigits);
                    splitDigits(player.count, cashDigits);
                    digitIndex = -1;
                    phase = 1;
                    selectedOption = 0;
                } else {
                    phase = 1;
                    digitIndex = -1;
                    selectedOption = 0;
                    splitDigits(0, altDigitsB);
                    bankReady = true;
                }
            }
        }
    }

    /**
     * Warehouse handler. After the intro it computes a price from player.kind. If the player
     * confirms and can pay, player.power and player.armor each rise by 10 and the price is
     * deducted. Phase 2 shows the success result and phase 4 shows that the price could not be
     * paid.
     */
    private void warehouseMenu() {
        frames++;
        if (hasShield) {
            // While the intro shows, phase is held at 3 and the choice logic below does not run.
            phase = 3;
            message = "\u4ed3\u5e93\u6269\u5c55\uff0c\u5982\u679c\u60a8\u89c9\u5f97\u81ea\u5df1\u7684\u4ed3\u5e93\u4e0d\u591f\u5927\uff0c\u53ef\u4ee5\u5728\u8fd9\u91cc\u8fdb\u884c\u6269\u5145";
            if (GameUtil.consumeKeyTap(0xC020)) {
                textPos = 0;
                phase = 1;
                hasShield = false;
            }
            if (textPos > message.length()) {
                textPos = message.length();
            }
        } else {
            // When player.armor is exactly 200, only an acknowledgement is accepted and no
            // purchase is offered.
            if (player.armor == 200) {
                if (GameUtil.consumeKeyTap(0x8000) || GameUtil.consumeKeyTap(0x4000)) {
                    gridSize = 1;
                    phase = 1;
                    warehouseCost = 0;
                }
            } else {
                // The price is 20 percent of player.kind, truncated, with a minimum of 20000. For
                // kind 50000 that gives 10000, which is raised to 20000. For kind 200000 it gives
                // 40000. The price is recomputed on every call.
                warehouseCost = (int) (0.2 * player.kind);
                if (warehouseCost < 20000) {
                    warehouseCost = 20000;
                }
                if (phase == 1) {
                    if (GameUtil.consumeKeyTap(4096)) {
                        // Both taps flip the yes/no choice.
                        canJump = canJump ? false : true;
                    } else if (GameUtil.consumeKeyTap(8192)) {
                        canJump = canJump ? false : true;
                    } else if (GameUtil.consumeKeyTap(0x8000) || GameUtil.consumeKeyTap(0x4000)) {
                        if (canJump) {
                            // The purchase happens only if player.kind covers the price; otherwise
                            // phase 4 reports the shortfall.
                            if (player.kind >= warehouseCost) {
                                phase = 2;
                                // Both fields rise by 10, so the armor - power value that
                                // updateGauges shows does not change.
                                player.power = player.power + 10;
                                player.armor = player.armor + 10;
                                player.kind = player.kind - warehouseCost;
                                finishTransaction();
                            } else {
                                phase = 4;
                            }
                        } else {
                            // Choosing no leaves right away and resets the choice to yes.
                            gridSize = 1;
                            phase = 1;
                            canJump = true;
                        }
                    } else if (GameUtil.consumeKeyTap(0x10000)) {
                        gridSize = 1;
                        phase = 1;
                        warehouseCost = 0;
                        canJump = true;
                    }
                } else if (phase == 2) {
                    // The success and shortfall steps both end the menu on confirm, clearing
                    // warehouseCost.
                    if (GameUtil.consumeKeyTap(0x8000) || GameUtil.consumeKeyTap(0x4000)) {
                        gridSize = 1;
                        phase = 1;
                        warehouseCost = 0;
                    }
                } else if (phase == 4) {
                    if (GameUtil.consumeKeyTap(0x8000) || GameUtil.consumeKeyTap(0x4000)) {
                        gridSize = 1;
                        phase = 1;
                        warehouseCost = 0;
                    }
                }
            }
        }
    }

    /**
     * Reputation handler. It computes a donation price and, once past the intro, picks a random
     * donationKind the first time through. If the player agrees and can pay, the price is deducted
     * and player.range rises by 5, up to 200.
     */
    private void reputationMenu() {
        frames++;
        // Forty percent of player.kind, with integer division and a minimum of 10000. For kind
        // 30000 that gives 12000, and for kind 20000 it gives 8000, which is raised to 10000. This
        // is computed on every call, including during the intro.
        donationAmount = 40 * player.kind / 100;
        if (donationAmount < 10000) {
            donationAmount = 10000;
        }
        if (hasWeapon) {
            phase = 3;
            message = "\u4eba\u9053\u4e3b\u4e49\uff0c\u5f53\u60a8\u8363\u8a89\u6307\u6570\u4e0b\u964d\u7684\u65f6\u5019\u53ef\u4ee5\u5728\u8fd9\u91cc\u8fdb\u884c\u56de\u590d";
            if (GameUtil.consumeKeyTap(0xC020)) {
                textPos = 0;
                phase = 1;
                hasWeapon = false;
            }
            if (textPos > message.length()) {
                textPos = message.length();
            }
        } else {
            if (reputationInit) {
                // Runs only once, because reputationInit is never set back to true in these
                // handlers.
                donationKind = GameUtil.randomRange(0, 3);
                reputationInit = false;
            }
            if (phase == 1) {
                if (GameUtil.consumeKeyTap(4096)) {
                    donateYesSelected = donateYesSelected ? false : true;
                } else if (GameUtil.consumeKeyTap(8192)) {
                    donateYesSelected = donateYesSelected ? false : true;
                } else if (GameUtil.consumeKeyTap(0x8000) || GameUtil.consumeKeyTap(0x4000)) {
                    if (donateYesSelected) {
                        // When player.kind is below the price, phase 4 is shown instead and
                        // nothing changes.
                        if (player.kind >= donationAmount) {
                            player.kind = player.kind - donationAmount;
                            // Adds 5 to player.range and caps it at 200. For example, 198 becomes
                            // 203 and is then set to 200.
                            player.range = player.range + 5;
                            if (player.range > 200) {
                                player.range = 200;
                            }
                            finishTransaction();
                            phase = 2;
                        } else {
                            phase = 4;
                        }
                    } else {
                        // Declining also goes to phase 2, the same step as a completed donation,
                        // rather than leaving at once as the warehouse does.
                        phase = 2;
                    }
                } else if (GameUtil.consumeKeyTap(0x10000)) {
                    // Cancel leaves, resets the choice to yes and clears the price. The price is
                    // recomputed on the next call anyway.
                    phase = 1;
                    gridSize = 1;
                    donateYesSelected = true;
                    donationAmount = 0;
                }
            } else if (phase == 2) {
                if (GameUtil.consumeKeyTap(0x8000) || GameUtil.consumeKeyTap(0x4000)) {
                    phase = 1;
                    donateYesSelected = true;
                    gridSize = 1;
                    donationAmount = 0;
                }
            } else if (phase == 4) {
                if (GameUtil.consumeKeyTap(0x8000) || GameUtil.consumeKeyTap(0x4000)) {
                    phase = 1;
                    donateYesSelected = true;
                    gridSize = 1;
                    donationAmount = 0;
                }
            }
        }
    }

    /**
     * Hospital handler. Once past the intro it offers to restore 5 player.hitPoints for a price
     * when hitPoints is not exactly 100.
     */
    private void hospitalMenu() {
        frames++;
        if (hospitalFirstRun) {
            phase = 3;
            message = "\u533b\u9662\uff0c\u5f53\u60a8\u7684\u5065\u5eb7\u6307\u6570\u4e0b\u964d\u7684\u65f6\u5019\u53ef\u4ee5\u5728\u8fd9\u91cc\u8fdb\u884c\u56de\u590d";
            if (GameUtil.consumeKeyTap(0xC020)) {
                textPos = 0;
                phase = 1;
                hospitalFirstRun = false;
            }
            if (textPos > message.length()) {
                textPos = message.length();
            }
        } else {
            // At exactly 100 hitPoints, only an acknowledgement is accepted.
            if (player.hitPoints == 100) {
                if (GameUtil.consumeKeyTap(0x8000) || GameUtil.consumeKeyTap(0x4000)) {
                    gridSize = 1;
                    phase = 1;
                    damageTaken = 0;
                }
            } else {
                // The price is 20 percent of player.kind with a minimum of 3500. For kind 10000
                // that gives 2000, which is raised to 3500. For kind 50000 it gives 10000.
                damageTaken = (int) (0.2 * player.kind);
                if (damageTaken < 3500) {
                    damageTaken = 3500;
                }
                if (phase == 1) {
                    if (GameUtil.consumeKeyTap(4096)) {
                        // Both taps flip the yes/no choice held in bankOpen.
                        bankOpen = bankOpen ? false : true;
                    } else if (GameUtil.consumeKeyTap(8192)) {
                        bankOpen = bankOpen ? false : true;
                    } else if (GameUtil.consumeKeyTap(0x8000) || GameUtil.consumeKeyTap(0x4000)) {
                        if (bankOpen) {
                            if (player.kind >= damageTaken) {
                                phase = 2;
                                // Adds 5 and caps hitPoints at 100. For example, 97 becomes 102
                                // and is then set to 100. The full price is charged even when
                                // fewer points are restored.
                                player.hitPoints = player.hitPoints + 5;
                                if (player.hitPoints > 100) {
                                    player.hitPoints = 100;
                                }
                                player.kind = player.kind - damageTaken;
                                finishTransaction();
                            } else {
                                phase = 4;
                            }
                        } else {
                            // Choosing no leaves right away. Unlike the warehouse, the choice is
                            // not reset to yes here.
                            gridSize = 1;
                            phase = 1;
                        }
                    } else if (GameUtil.consumeKeyTap(0x10000)) {
                        gridSize = 1;
                        phase = 1;
                        damageTaken = 0;
                    }
                } else if (phase == 2) {
                    // The success and shortfall steps both end the menu on confirm and clear
                    // damageTaken.
                    if (GameUtil.consumeKeyTap(0x8000) || GameUtil.consumeKeyTap(0x4000)) {
                        gridSize = 1;
                        phase = 1;
                        damageTaken = 0;
                    }
                } else if (phase == 4) {
                    if (GameUtil.consumeKeyTap(0x8000) || GameUtil.consumeKeyTap(0x4000)) {
                        gridSize = 1;
                        phase = 1;
                        damageTaken = 0;
                    }
                }
            }
        }
    }

}
