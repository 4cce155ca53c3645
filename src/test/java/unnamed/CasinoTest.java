package unnamed;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class CasinoTest extends GameRun {
    long stake() {
        long v = 0;
        for (int d : ints("stakeDigits")) {
            v = v * 10 + d;
        }
        return v;
    }

    /** One round: the stake set digit by digit from the top (the entry starts at all the cash), then shaken. */
    void bet(int guess, int stake) throws Exception {
        if (field("phase") == 1) {
            tap(FIRE);
        }
        assertEquals(2, field("phase"));
        for (int d = 4; d <= 9; d++) {
            int want = stake / (int) Math.pow(10, 9 - d) % 10;
            while (field("digitIndex") != d) {
                tap(RIGHT);
            }
            while (ints("stakeDigits")[d] != want) {
                tap(ints("stakeDigits")[d] > want ? DOWN : UP);
            }
        }
        assertEquals(stake, stake());
        put(game(), "winRoll", guess);
        tap(FIRE);
        // the round is settled on the first frame of phase 4
        fastUntil(() -> field("phase") == 4 && !(Boolean) of(game(), "payoutPending"));
    }

    @Test
    public void aBetWinsOrLosesItsStake() throws Exception {
        toCasino();
        put(player(), "cash", 5000);
        // the rules' two pages; the key that closes the second opens the stake entry
        tap(FIRE);
        tap(FIRE);
        bet(0, 300);
        assertEquals(5300, player("cash"));
        tap(FIRE);
        assertEquals(1, field("phase"));
        bet(99, 200);
        assertEquals(5100, player("cash"));
        tap(FIRE);
        assertEquals(1, field("phase"));
        // a roll equal to the win chance loses too, and the game goes on
        bet(player("winChance"), 100);
        assertEquals(5000, player("cash"));
        tap(FIRE);
        assertEquals(1, field("phase"));
    }
}
