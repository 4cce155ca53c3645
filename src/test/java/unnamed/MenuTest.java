package unnamed;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class MenuTest extends GameRun {
    int selection() {
        return (Integer) of(scene(), "selection");
    }

    @Test
    public void upAndDownSkipContinueWithoutASave() throws Exception {
        toMenu();
        tap(UP);
        assertEquals(0, selection());
        tap(DOWN);
        assertEquals(2, selection());
        for (int i = 3; i <= 6; i++) {
            tap(DOWN);
            assertEquals(i, selection());
        }
        tap(DOWN);
        assertEquals(6, selection());
        while (selection() > 2) {
            tap(UP);
        }
        tap(UP);
        assertEquals(0, selection());
    }
}
