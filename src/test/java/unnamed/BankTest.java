/*
 * Drives the bank with the arrow keys the way a player would, entering it in the first city. It
 * deposits, withdraws, borrows and repays, and checks cash, deposit and debt after each confirmed
 * step. The helpers read each amount from an int array of digits and move the digit cursor and the
 * digit values until the entry holds the wanted number. It also shows that leaving the entry with
 * the right soft key, or answering no at the confirmation, leaves the loan entry at zero.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class BankTest extends GameRun {
    /**
     * Reads the digit array as a decimal number with the highest digit first, e.g.
     * [0,0,0,0,0,0,1,0,0,0] gives 1000.
     */
    long value(String digits) {
        long v = 0;
        for (int d : ints(digits)) {
            v = v * 10 + d;
        }
        return v;
    }

    /** Sets the bank's entry (digits 1 to 9 of the array) from the highest digit down. */
    void enter(String digits, int n) {
        // Only digits 1 to 9 are set, so amounts stay below 10^9; for n = 1000 and d = 6 the
        // wanted digit is 1000 / 1000 % 10 = 1.
        for (int d = 1; d <= 9; d++) {
            int want = (int) (n / (long) Math.pow(10, 9 - d) % 10);
            while (field("digitIndex") != d) {
                tap(RIGHT);
            }
            // DOWN lowers a digit that is too high and UP raises one that is too low, until it
            // matches.
            while (ints(digits)[d] != want) {
                tap(ints(digits)[d] > want ? DOWN : UP);
            }
        }
    }

    /**
     * Moves the selection down to the option; FIRE then opens its amount entry, phase 2.
     */
    void option(int option) {
        while (field("selectedOption") != option) {
            tap(DOWN);
        }
        tap(FIRE);
        assertEquals(2, field("phase"));
    }

    /**
     * The first FIRE takes the entry to the confirmation (phase 3); the second accepts it and
     * returns to the option list (phase 1).
     */
    void confirm() {
        tap(FIRE);
        assertEquals(3, field("phase"));
        tap(FIRE);
        assertEquals(1, field("phase"));
    }

    void money(int cash, int deposit, int debt) {
        assertEquals(cash, player("cash"));
        assertEquals(deposit, player("deposit"));
        assertEquals(debt, player("debt"));
    }

    @Test
    public void depositWithdrawBorrowRepay() throws Exception {
        toMenu();
        newGame("ABC", 4);
        flyTo(LEFT);
        // Building entry 2 of this city opens screen 4; the FIRE after it passes to the option
        // list.
        enter(2, 4);
        tap(FIRE);
        assertEquals(1, field("phase"));
        put(player(), "cash", 10000);
        put(player(), "debt", 5000);
        put(player(), "deposit", 0);
        option(0);
        // The deposit entry starts at the whole cash.
        assertEquals(10000, value("depositEntryDigits"));
        enter("depositEntryDigits", 1000);
        confirm();
        money(9000, 1000, 5000);
        option(1);
        // more than the deposit is refused: the entry falls back to what it holds
        while (field("digitIndex") != 5) {
            tap(RIGHT);
        }
        // UP on digit 5 would add 10000 to the 1000 held; the entry stays at 1000.
        tap(UP);
        assertEquals(1000, value("withdrawEntryDigits"));
        enter("withdrawEntryDigits", 300);
        confirm();
        // 9000 + 300 = 9300 cash and 1000 - 300 = 700 in deposit.
        money(9300, 700, 5000);
        option(2);
        enter("loanEntryDigits", 2000);
        tap(RIGHT_SOFT);
        assertEquals(1, field("phase"));
        option(2);
        assertEquals("a cancelled amount does not come back", 0, value("loanEntryDigits"));
        enter("loanEntryDigits", 2000);
        tap(FIRE);
        // "no" at the confirmation
        tap(LEFT);
        tap(FIRE);
        option(2);
        assertEquals("a declined amount does not come back", 0, value("loanEntryDigits"));
        enter("loanEntryDigits", 2000);
        confirm();
        // A loan of 2000 adds to both cash and debt: 9300 + 2000 = 11300 and 5000 + 2000 = 7000.
        money(11300, 700, 7000);
        option(3);
        enter("repayEntryDigits", 500);
        confirm();
        // Repaying 500 takes it from both cash and debt.
        money(10800, 700, 6500);
    }
}
