/*
 * Draws every screen of the game from one paint entry point, which picks a drawing method by the
 * static gridSize selector. gridSize starts at 12, so the welcome screen is painted first. The
 * drawing methods only read instance state such as phase, menuCursor, cameraX, cameraY,
 * sceneState, slideOffset2, blinkPhase and actionTicks, and other code advances that state between
 * frames. The images, cursorFrames, buttons and cells must be loaded before the screens that use
 * them are painted. The ranking screen opens a record store and reads its names on every repaint.
 */
package unnamed;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;
import javax.microedition.rms.RecordStoreFullException;
import javax.microedition.rms.RecordStoreNotFoundException;

public final class GameScreen implements Screen {

	/**
	 * One SoundManager instance is held in a static field, so every GameScreen shares it.
	 */
	public static SoundManager settings = SoundManager.getInstance();

	private int cameraX = 0;
	private int cameraY = 0;
	private int phase = 1;
	private int delay;
	private int coins;
	private int blinkTimer2 = 0;
	private int cursorX;
	private int counter;
	private int frameCounter2 = 0;
	private int blinkPhase = 0;
	private int comboCount = 0;
	private int slideOffset2 = 0;
	private int actionTicks = 0;
	private boolean introActive = true;
	private boolean yesSelected = true;
	private boolean hasBoots = true;
	private boolean actionDone = false;
	public static boolean paused = false;
	public static boolean debugMode = true;
	public byte mode;
	private int menuCursor = 0;
	/**
	 * Frame indices into cursorSprite, which has 16-pixel-wide frames. blinkPhase picks the entry,
	 * so blinkPhase must stay below this array's length.
	 */
	private int[] cursorFrames;
	/**
	 * Map markers indexed by cameraY on the country screen, whose switch only handles indices 0 to
	 * 14.
	 */
	private Marker[] buttons = new Marker[15];
	private GameState player;
	private Image bigMap;
	private Image flagSheet;
	private Image iconBlink;
	private Image cursorSprite;
	private Image alertIcon;
	private Image bannerImage;
	private Image dialogBackground;
	private Image cloudImage2;
	private Image badgeImage;
	/**
	 * Scroll counters for the two backdrop strips. They are divided by 2 and 3 when drawn, so the
	 * strips move at different speeds.
	 */
	private int cloudOffsetA = 0;
	private int cloudOffsetB = 0;
	/**
	 * Picks the backdrop variant (1 to 5) drawn by drawBackdrop.
	 */
	private int sceneState = 1;

	public byte cursor;

	public boolean dirty = false;
	public Display display;
	/**
	 * Indexed by cameraX on the identity screen, so cameraX must stay within 0..14 and that cell
	 * must be filled.
	 */
	public Cell[] cells = new Cell[15];
	public ItemInfo[] items = new ItemInfo[15];
	public EventInfo[] events = new EventInfo[60];

	/**
	 * Because it is static, every instance paints the same screen. Setting it elsewhere switches
	 * the whole display.
	 */
	private static int gridSize = 12;
	/**
	 * Routes to the current screen's painter. Some screens first draw a shared HUD (drawHud or
	 * paintHud) and then their own panel.
	 */
	public final void paint(Graphics graphics) {
		switch (gridSize) {
		// Value 10, value 3 and any value without a case draw nothing, so the previous frame's
		// pixels stay on screen.
		case 10:
		default:
			break;
		case 18:
			drawCounterPanel(graphics);
			break;
		case 19:
			drawRanking(graphics);
			break;
		case 20:
			drawBackdrop(graphics);
			break;
		case 99:
			drawIntro(graphics);
			break;
		}
	}


	





	/**
	 * Cases 1 and 5 open a horizontal gap centred on y = 160. Cases 2 to 4 show a fixed band
	 * between y = 99 and y = 221, with alertIcon sliding in, resting and sliding out.
	 */
	private void drawBackdrop(Graphics graphics) {
		switch (sceneState) {
		case 1:
		case 5:
			graphics.setColor(1382950);
			graphics.fillRect(0, 0, 240, 320);

			// Each strip is drawn twice, the second copy 240 px further left, so it wraps as the
			// offset grows. For example, cloudOffsetA = 100 puts the copies at x = 50 and x =
			// -190.
			graphics.drawImage(cloudImage2, cloudOffsetA / 2, 118, 20);
			graphics.drawImage(cloudImage2, -240 + cloudOffsetA / 2, 118, 20);
			graphics.drawImage(badgeImage, cloudOffsetB / 3, 153, 20);
			graphics.drawImage(badgeImage, -240 + cloudOffsetB / 3, 153, 20);

			graphics.setColor(7323647);
			graphics.drawLine(0, 160 - slideOffset2, 240, 160 - slideOffset2);
			graphics.setColor(88231);
			graphics.drawLine(0, 159 - slideOffset2, 240, 159 - slideOffset2);

			// These fills repaint over the strips just drawn, leaving only the gap visible. With
			// slideOffset2 = 40 the top fill ends at row 118 and the bottom fill starts at row
			// 201, so rows 119 to 200 show the clouds.
			graphics.setColor(1382950);
			graphics.fillRect(0, 0, 240, 159 - slideOffset2);

			graphics.setColor(7323647);
			graphics.drawLine(0, 160 + slideOffset2, 240, 160 + slideOffset2);
			graphics.setColor(88231);
			graphics.drawLine(0, 161 + slideOffset2, 240, 161 + slideOffset2);

			graphics.setColor(1382950);
			graphics.fillRect(0, 161 + slideOffset2, 240, 320 - (161 + slideOffset2));
			break;

		// Case 2 slides the icon in from the left. It starts at x = -64 and reaches x = 172 when
		// slideOffset2 = 236, the resting position that case 3 uses.
		case 2:
			graphics.setColor(1382950);
			graphics.fillRect(0, 0, 240, 320);
			graphics.setColor(7323647);
			graphics.drawLine(0, 100, 240, 100);
			graphics.setColor(88231);
			graphics.drawLine(0, 99, 240, 99);
			graphics.setColor(7323647);
			graphics.drawLine(0, 220, 240, 220);
			graphics.setColor(88231);
			graphics.drawLine(0, 221, 240, 221);

			graphics.drawImage(cloudImage2, cloudOffsetA / 2, 118, 20);
			graphics.drawImage(cloudImage2, -240 + cloudOffsetA / 2, 118, 20);
			graphics.drawImage(badgeImage, cloudOffsetB / 3, 153, 20);
			graphics.drawImage(badgeImage, -240 + cloudOffsetB / 3, 153, 20);

			graphics.drawImage(alertIcon, -64 + slideOffset2, 71, 20);
			break;

		case 3:
			graphics.setColor(1382950);
			graphics.fillRect(0, 0, 240, 320);
			graphics.setColor(7323647);
			graphics.drawLine(0, 100, 240, 100);
			graphics.setColor(88231);
			graphics.drawLine(0, 99, 240, 99);
			graphics.setColor(7323647);
			graphics.drawLine(0, 220, 240, 220);
			graphics.setColor(88231);
			graphics.drawLine(0, 221, 240, 221);

			graphics.drawImage(cloudImage2, cloudOffsetA / 2, 118, 20);
			graphics.drawImage(cloudImage2, -240 + cloudOffsetA / 2, 118, 20);
			graphics.drawImage(badgeImage, cloudOffsetB / 3, 153, 20);
			graphics.drawImage(badgeImage, -240 + cloudOffsetB / 3, 153, 20);

			// The icon rests here while the year-end message is shown.
			graphics.drawImage(alertIcon, 172, 71, 20);

			drawTextWide(graphics, "咱们共同努力了一年,看看我们的成果吧", 14, 10, 230, null,
					16777215, 16711680);
			break;

		case 4:
			graphics.setColor(1382950);
			graphics.fillRect(0, 0, 240, 320);

			graphics.setColor(7323647);
			graphics.drawLine(0, 100, 240, 100);
			graphics.setColor(88231);
			graphics.drawLine(0, 99, 240, 99);

			graphics.setColor(7323647);
			graphics.drawLine(0, 220, 240, 220);
			graphics.setColor(88231);
			graphics.drawLine(0, 221, 240, 221);

			graphics.drawImage(cloudImage2, cloudOffsetA / 2, 118, 20);
			graphics.drawImage(cloudImage2, -240 + cloudOffsetA / 2, 118, 20);
			graphics.drawImage(badgeImage, cloudOffsetB / 3, 153, 20);
			graphics.drawImage(badgeImage, -240 + cloudOffsetB / 3, 153, 20);

			// The icon moves right from its resting x of 172 as slideOffset2 grows.
			graphics.drawImage(alertIcon, 172 + slideOffset2, 71, 20);
			break;
		}
	}

	/**
	 * The screen is cleared to black, then names are read from the "paihang_RMS" store, which
	 * openRecordStore creates if it does not yet exist.
	 */
	private static void drawRanking(Graphics g) {
		g.setColor(0, 0, 0);
		g.fillRect(0, 0, 240, 320);
		g.setColor(255, 255, 255);
		RecordStore rs;
		try {
			// Records 1 to 16 are read in pairs (i, i+1) with i = 1, 3, ..., 15. Each byte array
			// is fetched twice, once for the data and once for its length.
			rs = RecordStore.openRecordStore("paihang_RMS", true);
			// 循环得到排行榜的每个用户
			for (int i = 1; i <= 15; i += 2) {
				String name1 = new String(rs.getRecord(i), 0, rs.getRecord(i).length);
				String name2 = new String(rs.getRecord(i + 1), 0, rs.getRecord(i + 1).length);

				// The left name's row depends on i and the right name's row on i - 1. For example,
				// i = 3 puts record 3 at (50, 75) and record 4 at (90, 60).
				g.drawString(name1, 50, 30 + i * 15, 20);
				g.drawString(name2, 90, 30 + (i - 1) * 15, 20);
			}
		} catch (RecordStoreFullException e) {
			e.printStackTrace();
		} catch (RecordStoreNotFoundException e) {
			e.printStackTrace();
		} catch (RecordStoreException e) {
			e.printStackTrace();
		}

	}

	/**
	 * introActive chooses between the dialog with the ivory message and a plain banner, both drawn
	 * over a white background.
	 */
	private void drawIntro(Graphics graphics) {
		graphics.setColor(255, 255, 255);
		graphics.fillRect(0, 0, 240, 320);

		if (introActive) {
			// 绘制介绍画面
			graphics.drawImage(dialogBackground, 5, 80, 20);
			graphics.drawImage(alertIcon, 150, 59, 20);
			drawTextWide(graphics, "印度的象牙工艺举世闻名，希望您在这里能找到您喜欢的收藏品", 9, 10, 85,
					new int[] { 0, 1, 3, 4 }, 16777215, 16711680);
		} else {
			graphics.drawImage(bannerImage, 30, 80, 20);
			graphics.drawImage(alertIcon, 160, 60, 20);
		}
	}

}
