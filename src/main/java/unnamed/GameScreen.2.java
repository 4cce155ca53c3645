/*
 * Sets up the game screen's state for a new game. initGame rebuilds every counter, digit array and
 * lookup table, and fills the parallel tables cells, items and events with fixed data. It also
 * builds the 7×7 and 15×15 grids and the player record, creates one Marker per site, loads the
 * screen's images, and loads five MIDI files into the shared SoundManager. All of this lives in
 * instance fields, so initGame has to run before any code that reads them; calling it again
 * replaces every table with fresh objects. Progress goes to standard output as ten percentage
 * steps while loading runs.
 */
package unnamed;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class GameScreen implements Screen {
    
    
    //全局变量
    public byte mode,cursor;																				//模式,状态
	/**
	 * One SoundManager is fetched through getInstance when the class loads, so every GameScreen
	 * shares it; initGame loads the sound files into it.
	 */
	public static SoundManager settings =SoundManager.getInstance();										//声音效果
	/**
	 * Static, so the flag is shared by all instances and starts false until some code sets it.
	 */
	public static boolean enabled;
	private int cameraX=0,cameraY=0;																	//摄像机坐标
	private int counter,interval,delay,frameCounter2=0;													//计数器
    private boolean[] cityVisible;																		//地图显示开关
    private int hitsCounter,maxTurns,eventIndex,colCount,dayIndex,eventLimit;							//计数器
	private int animFrame=0,frameIndex,moneyStep;
	/**
	 * initGame re-creates each of these as a new ten-element array of zeros on every call, so no
	 * digits carry over from an earlier game.
	 */
	private int[] lowerDigitsB,depositDigits,altDigitsB,altDigitsA,cashDigits,assetDigits,cashDisplay,moneyDigits;
	private int[] bonusDigits,moneyDigitsAlt,priceDigits,digitsRow1,colorIds,frameIds,digits,digitsRow5,alphas,countDigits;
	private int[] flags,buildingFrames,arrowFrames,offsetsX,flashFrames;
	/**
	 * initGame allocates cityGrid as 7×7, filled row by row with 0..48, and collisionMap as 15×15,
	 * all zeros.
	 */
	private int[][] cityGrid,collisionMap;
	private int digitIndex;
    
    //自定义工具
    private Marker[] buttons = new Marker[15];		//建筑按钮
    /**
     * The field initializer fills these three slots, and initGame writes '_' into them again, so a
     * restarted game also begins with three blanks.
     */
    private char[] blankSlots = new char[]{'_','_','_'};	//数字替换区
	/**
	 * Created fresh in initGame, so each new game starts from the values passed there.
	 */
	private GameState player;											    //玩家属性类
	
	//图片
	private Image bigMap,goodsSheet,tempZone,
	            buildingIcon1, buildingIcon2, buildingIcon3, buildingIcon4,
	            backgroundImage, numberImage1, numberImage2, numberImage3, doorImage,
	            titleBuffer, titleImage, itemIcons, tempText,
	            frameImage, cloudImage, dialogFrame, cornerIcon, bulletImage, buttonSheet,
	            marketBackground, emptySlot, bridgeImage, arrowImage, arrowIcons, chestImage,
	            flagSheet, casinoBackground, bottomBar, resultBadge, cupSheet, diceImage,
	            selectSheet2, bootsImage, iconBlink, cursorSprite, arrowSprite, cursorIcon,
	            dialogImage, choiceCursor, castleImage, particleImage, goodsPanel, buyTab, coinIcon,
	            cityIcon, bottomPanel, actionButton, bottomBar2, secondTextImage, alertIcon,
	            debtorImage, bossImage, bannerImage, dialogBackground, cursorIcon2,
	            flashImage, exitImage, lavaImage, introImage,
	            eventImage1, crystalImage, bubbleImage, eventImage4, eventImage5, eventImage6,
	            blackMarketTextImage, cloudImage2, houseImage;
	
	public boolean dirty = false;
	public ScrollText display;						//滚动文本
	/**
	 * The 15 slots match the site ids 0..14 and the 15 buttons; initGame fills every slot.
	 */
	public  Site[] cells  = new Site[15];			//地图
	/**
	 * One entry per site index 0..14; initGame fills all 15.
	 */
	public ItemInfo[] items = new ItemInfo[15];		//物品
	/**
	 * Has room for 60 entries, but initGame fills only indexes 0..39, so entries 40..59 stay null.
	 */
	public EventInfo[] events = new EventInfo[60];	//事件
	
	/**
	 * Runs top to bottom with no branches: it resets scalars, allocates arrays, builds sites,
	 * items, events, grids, player and markers, then loads images and sounds. Any failure in a
	 * load call happens partway through, so fields assigned after that point keep their old
	 * values.
	 */
	private void initGame(){    //游戏新的开始应该执行的方法
		// Each println marks a finished stage, from 0% up to 100% at the end.
		System.out.println("0%");
		//滚动文本
		display = new ScrollText(GameCanvas.screenWidth-50,GameCanvas.screenHeight-80, "/help.txt");
    	
    	blankSlots[0] = '_';blankSlots[1] = '_';blankSlots[2] = '_';//数字替换区
		// Scalar counters are reset to fixed starting values. Because every call writes them, a
		// second game does not keep the previous game's counts.
		mode = 0;			//0
    	hitsCounter = 0;	//0
		maxTurns = 12; 		//12
		eventIndex = 0;		//0
		colCount = 66; 		//66
		dayIndex = 0; 		//0
		eventLimit = 10;	//10
		//摄像机坐标
        cameraY=cameraX;
        // animFrame starts at 2 and frameIndex at 0. Neither depends on earlier values, so
        // restarting always resets the animation position.
        moneyStep = 20;
		frameIndex = 0;
		animFrame = 2;
		//地图显示开关
        cityVisible = new boolean[]{
        	true,true,true,
        	true,true,true,true,
        	true,true,true,true,
        	true,true,true,true,
        	};
        
        System.out.println("10%");
        // One array holding 0..14 is built here, and that same reference is passed to all fifteen
        // Site constructor calls below.
        int[] siteIds = new int[]{0,1,2,3,4,5,6,7,8,9,10,11,12,13,14};
        lowerDigitsB			= new int[10];
        depositDigits 		= new int[10];
        altDigitsB			= new int[10];
        altDigitsA				= new int[10];
        cashDigits				= new int[10];
        assetDigits				= new int[10];
        cashDisplay				= new int[10];
    	moneyDigits			= new int[10];
    	bonusDigits 				= new int[10];
    	moneyDigitsAlt		= new int[10];
    	priceDigits		        		= new int[10];
    	digitsRow1 				= new int[10];
    	colorIds					= new int[10];
    	frameIds					= new int[10];
    	digits					= new int[10];
    	digitsRow5				= new int[10];
    	alphas					= new int[10];
    	countDigits 				= new int[10];
    	// Each of the three frame numbers appears twice in a row, so stepping through the six
    	// entries one at a time shows each frame for two steps.
    	flashFrames 				=
    	new int[]{0,0,1,1,2,2};
    	//配钱的数组
    	offsetsX 					=
    	new int[]{
    	1,2,3,4,5,6,7,8,9,10,
		20,30,40,50,60,70,80,90,100,
		200,300,400,500,600,700,800,900,1000,
		2000,3000,4000,5000,6000,7000,8000,9000,10000,
		20000,30000,40000,50000,60000,70000,80000,90000,100000,
		200000,300000,400000,500000};
    	// Ten zero flags, rebuilt on every call so that no flag survives a restart.
    	flags 			= new int[]{0,0,0,0,0,0,0,0,0,0};
    	// The sequence runs 2, 1, 0 and then back to 1, so repeating it bounces between the ends;
    	// arrowFrames below simply counts 0..3.
    	buildingFrames 		= new int[]{2,1,0,1};
    	arrowFrames 		= new int[]{0,1,2,3};
    	int[] reverseFrames = new int[]{3,2,1,0};
    	// Reset to -1 rather than 0 at the start of each game.
    	digitIndex 			= -1;
    	System.out.println("20%");
    	
    	// titleBuffer is a mutable 64×13 image, so it starts filled with white as mutable MIDP
    	// images do.
    	titleImage = GameUtil.loadImage("/title.png");
    	titleBuffer = Image.createImage(64, 13);
    	titleBuffer.getGraphics();
    	    	
    	//地区属性
    	cells[0]  = new Site("法国",6        ,siteIds,"法国的简介" ,"/map2.png" ,null,14,4,1,3);
    	cells[1]  = new Site("荷兰",5        ,siteIds,"荷兰的简介" ,"/map4.png" ,null, 0,2,2,4);
    	cells[2]  = new Site("德国",3        ,siteIds,"德国的简介" ,"/map12.png",null, 1,5,9,1);
    	cells[3]  = new Site("南非",10        ,siteIds,"南非的简介" ,"/map1.png" ,null,14,6,4,-1);
    	cells[4]  = new Site("瑞士",7        ,siteIds,"瑞士的简介" ,"/map6.png" ,null, 0,5,1,3);
    	cells[5]  = new Site("伊拉克",11        ,siteIds,"伊拉克的简介","/map7.png" ,null, 4,8,9,6);
    	cells[6]  = new Site("印度",4        ,siteIds,"印度的简介"  ,"/map9.png" ,null, 5,7,5,3);
    	cells[7]  = new Site("泰国",14        ,siteIds,"泰国的简介"  ,"/map13.png",null, 6,11,8,12);
    	cells[8]  = new Site("中国",12        ,siteIds,"中国的简介"  ,"/map8.png" ,null, 5,10,9,7);
    	// Russia, Australia, South Africa and the United States carry -1 in one of their last four
    	// arguments, while every other site uses only indexes 0..14 there.
    	cells[9]  = new Site("俄罗斯",13        ,siteIds,"俄罗斯的简介","/map11.png",null, 2,10,-1,8);
    	cells[10] = new Site("韩国",1        ,siteIds,"韩国的简介"  ,"/map14.png",null, 8,11,9,11);
    	cells[11] = new Site("日本",0        ,siteIds,"日本的简介"  ,"/map5.png" ,null,10,13,10,12);
    	cells[12] = new Site("澳大利亚",8        ,siteIds,"澳大利亚的简介" ,"/map3.png" ,null,  7,14,11,-1);
    	cells[13] = new Site("美国",9        ,siteIds,"美国的简介"  ,"/map0.png" ,null,11,14,-1,14);
    	cells[14] = new Site("古巴",2        ,siteIds,"古巴的简介"  ,"/map10.png",null, 13,0,13,12);
    	System.out.println("30%");
    	
		//物品
		goodsSheet  = GameUtil.loadImage("/Shangpin.png");		//商品表
		itemIcons 	= GameUtil.loadImage("/name_title.png");	//物品表
		// Mutable scratch images sized to exactly one goods tile and one name strip; their
		// Graphics objects below draw into them.
		tempZone 	= Image.createImage(20, 20);
		tempText  	= Image.createImage(53, 13);
		Graphics buffer = tempZone.getGraphics();//获取画布
		Graphics zone   = tempText.getGraphics();
		// i steps by 13 for each item. It serves as the y offset of the name strip, and i plus an
		// extra 7 per item serves as the x offset of the goods tile.
		int i =0;
		// drawRegion copies a 53×13 region starting at (0, i) with no transform to (0, 0). Anchor
		// 20 is Graphics.TOP|LEFT (16+4), so the region's top-left corner lands on the origin.
		zone.drawRegion(itemIcons, 0, i, 53, 13, 0, 0, 0, 20);
		// For item 0, i is 0, so the goods tile comes from x 0.
		buffer.drawRegion(goodsSheet, i, 0, 20, 20, 0, 0, 0, 20);
		// Every ItemInfo call passes the same tempText and tempZone objects, drawn into just
		// before the call. Of its other ints, the eighth is always 0, the ninth is zero or a small
		// signed step, and the last is 1 or 0.
		items[0]  = new ItemInfo(tempText,20   ,40    ,  1,       10,      80,      90,0,-5,1,tempZone);
		i+=13;
		zone.drawRegion(itemIcons, 0, i, 53, 13, 0, 0, 0, 20);
		// The source x is i+7n for item n, which works out to 20n. For item 1 that is 13+7=20, and
		// for item 2 it is 26+14=40, so each item picks the next 20-pixel column of the goods
		// sheet.
		buffer.drawRegion(goodsSheet, i+7, 0, 20, 20, 0, 0, 0, 20);
		items[1]  = new ItemInfo(tempText,1600 ,3200  , 400,      540,    6400,    6880,0, 0,1,tempZone);
		i+=13;
		zone.drawRegion(itemIcons, 0, i, 53, 13, 0, 0, 0, 20);
		buffer.drawRegion(goodsSheet, i+14, 0, 20, 20, 0, 0, 0, 20);
		items[2]  = new ItemInfo(tempText,80   ,160   ,  20,       30,      320,     360,0, 0,1,tempZone);
		i+=13;
		zone.drawRegion(itemIcons, 0, i, 53, 13, 0, 0, 0, 20);
		buffer.drawRegion(goodsSheet, i+21, 0, 20, 20, 0, 0, 0, 20);
		items[3]  = new ItemInfo(tempText,40   ,80    ,  10,       20,      160,     180,0, 0,1,tempZone);
		i+=13;
		zone.drawRegion(itemIcons, 0, i, 53, 13, 0, 0, 0, 20);
		buffer.drawRegion(goodsSheet, i+28, 0, 20, 20, 0, 0, 0, 20);
		items[4]  = new ItemInfo(tempText,2560 ,5120  , 640,      880,   10240,   11008,0, -10,1,tempZone);
		i+=13;
		zone.drawRegion(itemIcons, 0, i, 53, 13, 0, 0, 0, 20);
		buffer.drawRegion(goodsSheet, i+35, 0, 20, 20, 0, 0, 0, 20);
		items[5]  = new ItemInfo(tempText,1280 ,2560  , 320,      400,    5120,    5520,0, -25,1,tempZone);
		i+=13;
		zone.drawRegion(itemIcons, 0, i, 53, 13, 0, 0, 0, 20);
		buffer.drawRegion(goodsSheet, i+42, 0, 20, 20, 0, 0, 0, 20);
		// Items 6 and 10 through 14 pass 0 as their last int before the image, while the others
		// pass 1.
		items[6]  = new ItemInfo(tempText,11520,23040 , 2880,     3840,  44000,   49200,0, 0,0,tempZone);
		i+=13;
		zone.drawRegion(itemIcons, 0, i, 53, 13, 0, 0, 0, 20);
		buffer.drawRegion(goodsSheet, i+49, 0, 20, 20, 0, 0, 0, 20);
		items[7]  = new ItemInfo(tempText,800  ,1600  , 200,      270,    3200,    3450,0, 0,1,tempZone);
		i+=13;
		zone.drawRegion(itemIcons, 0, i, 53, 13, 0, 0, 0, 20);
		buffer.drawRegion(goodsSheet, i+56, 0, 20, 20, 0, 0, 0, 20);
		items[8]  = new ItemInfo(tempText,160  ,320   ,  40,       55,      640,     720,0, 0,1,tempZone);
		i+=13;
		zone.drawRegion(itemIcons, 0, i, 53, 13, 0, 0, 0, 20);
		buffer.drawRegion(goodsSheet, i+63, 0, 20, 20, 0, 0, 0, 20);
		items[9]  = new ItemInfo(tempText,5120 ,10240 , 1280,     1720,  20800,   22000, 0, -7,1,tempZone);
		i+=13;
		zone.drawRegion(itemIcons, 0, i, 53, 13, 0, 0, 0, 20);
		buffer.drawRegion(goodsSheet, i+70, 0, 20, 20, 0, 0, 0, 20);
		items[10] = new ItemInfo(tempText,17280,34560 , 4400,     5760,  69120,   74400,0, 0,0,tempZone);
		i+=13;
		zone.drawRegion(itemIcons, 0, i, 53, 13, 0, 0, 0, 20); 
		buffer.drawRegion(goodsSheet, i+77, 0, 20, 20, 0, 0, 0, 20);
		items[11] = new ItemInfo(tempText,25920,51840 , 6480,     8640,  103680,  111440,0, 0,0,tempZone);
		i+=13;
		zone.drawRegion(itemIcons, 0, i, 53, 13, 0, 0, 0, 20);
		buffer.drawRegion(goodsSheet, i+84, 0, 20, 20, 0, 0, 0, 20);
		items[12] = new ItemInfo(tempText,31200,36000 , 7800,     10440, 124800,  127200,0, 10,  0,tempZone);
		i+=13;
		zone.drawRegion(itemIcons, 0, i, 53, 13, 0, 0, 0, 20); 
		buffer.drawRegion(goodsSheet, i+91, 0, 20, 20, 0, 0, 0, 20);
		items[13] = new ItemInfo(tempText,45000,54000 , 11250,    15300, 180000,  184500,0, 0, 0,tempZone);
		i+=13;
		zone.drawRegion(itemIcons, 0, i, 53, 13, 0, 0, 0, 20);
		buffer.drawRegion(goodsSheet, i+98, 0, 20, 20, 0, 0, 0, 20);
		items[14] = new ItemInfo(tempText,7680 ,15360 , 1920,     2560 , 30720, 33000,  0,-10, 0,tempZone); 
		i+=13;
		
		System.out.println("40%");
		
		//事件
		events[0] = new EventInfo("不知为什么，这里的光盘卖到脱销。",0,1,0,0,0,0,new int[]{9,10});
		events[1] = new EventInfo("最近人们变得喜欢下载免费游戏，很少买正版光盘。",0,-1,0,0,0,0,new int[]{20,21});
		events[2] = new EventInfo("明星代言使得手机身价猛增。",1,1,0,0,0,0,new int[]{6,7});
		events[3] = new EventInfo("来自中国的山寨手机充斥着市场。",1,-1,0,0,0,0,new int[]{5,6,7,8});
		events[4] = new EventInfo("限量版金牌雪茄上市。",2,1,0,0,0,0,new int[]{5,6});
		events[5] = new EventInfo("到处都充斥着假烟。",2,-1,0,0,0,0,new int[]{6,7});
		events[6] = new EventInfo("啤酒节即将开幕，啤酒供不应求。",3,1,0,0,0,0,new int[]{8,9});
		events[7] = new EventInfo("最近啤酒中查出了三聚。",3,-1,0,0,0,0,new int[]{2,3});
		events[8] = new EventInfo("象牙工艺品变得流行起来。",4,1,0,0,0,0,new int[]{0,1});
		events[9] = new EventInfo("动物保护组织呼吁要爱护大象。",4,-1,0,0,0,0,new int[]{11,12});
		events[10]= new EventInfo("医院大量收购药品，这是抬价的好机会。",5,1,0,0,0,0,new int[]{6,7});
		events[11]= new EventInfo("最近药品发现违禁成分,价格降低。",5,-1,0,0,0,0,new int[]{2,3});
		events[12]= new EventInfo("人们有钱了，汽车现在热卖。",6,1,0,0,0,0,new int[]{6,7});
		events[13]= new EventInfo("流言称最近的汽车九成质量不过关。",6,-1,0,0,0,0,new int[]{6,7});
		events[14]= new EventInfo("据说，瑞士的手表比瑞士银行的金条还要值钱。",7,1,0,0,0,0,new int[]{6,7});
		events[15]= new EventInfo("这里的农村也开始生产瑞士手表。",7,-1,0,0,0,0,new int[]{12,13});
		events[16]= new EventInfo("动画片<功夫袋鼠>正在热播。",8,1,0,0,0,0,new int[]{6,7});
		events[17]= new EventInfo("现在只有熊猫玩具才好卖。",8,-1,0,0,0,0,new int[]{4,5,6,7});
		events[18]= new EventInfo("有一个国家正在打仗，非常需要军火。",9,1,0,0,0,0,new int[]{14,15});
		events[19]= new EventInfo("世界变得更加和谐，要枪何用。",9,-1,0,0,0,0,new int[]{10});
		events[20]= new EventInfo("最近结婚的年轻人很多。",10,1,0,0,0,0,new int[]{2,3});
		events[21]= new EventInfo("人工玻璃饰品比钻石更受青睐",10,-1,0,0,0,0,new int[]{7,8});
		events[22]= new EventInfo("美国控制了伊拉克的石油。",11,1,0,0,0,0,new int[]{9,10});
		events[23]= new EventInfo("又发现了一个新油田，油价开始下落。",11,-1,0,0,0,0,new int[]{10,11});
		events[24]= new EventInfo("最近精品瓷器价格很高。",12,1,0,0,0,0,new int[]{4,5});
		events[25]= new EventInfo("瓷器变得普通起来，价格也变得平庸。",12,-1,0,0,0,0,new int[]{0,1});
		events[26]= new EventInfo("有家娱乐城老板想高价收购航母来建造游乐场。",13,1,0,0,0,0,new int[]{12,13});
		events[27]= new EventInfo("航母年久失修，让人提不起兴趣。",13,-1,0,0,0,0,new int[]{0,1});
		events[28]= new EventInfo("据说佛像很灵光，价格自然也变得灵光。",14,1,0,0,0,0,new int[]{2,3});
		events[29]= new EventInfo("走私佛像活动受到打击，销路受阻。",14,-1,0,0,0,0,new int[]{2,3});
		// Events 30..39 pass -1 where the item index would be and null where the int array would
		// be. Each sets exactly one of the four following ints to a nonzero value, for example -40
		// in the fourth slot for event 34.
		events[30]= new EventInfo("大楼着火，空气污染严重，不少人得了肺炎",-1,0,-1,0,0,0,null);
		events[31]= new EventInfo("被误认为是劫匪，无故被打了一顿",-1,0,-2,0,0,0,null);
		events[32]= new EventInfo("与无驾照新手的第一次亲密接触",-1,0,-8,0,0,0,null);
		events[33]= new EventInfo("与神秘人擦肩而过",-1,0,0,-10,0,0,null);
		events[34]= new EventInfo("遭遇银行抢劫",-1,0,0,-40,0,0,null);
		events[35]= new EventInfo("私人生活照被狗仔队发现",-1,0,0,0,-2,0,null);
		events[36]= new EventInfo("长相凶恶的人总是被误认为是“黑户”",-1,0,0,0,0,5,null);
		events[37]= new EventInfo("照片上了报纸，心情真舒畅阿",-1,0,1,0,0,0,null);
		events[38]= new EventInfo("家乡发现金矿，家人寄来纪念品",-1,0,0,100,0,0,null);
		events[39]= new EventInfo("牛市再现！！我发了！！",-1,0,0,100,0,0,null);
		System.out.println("50%");
		
		// Filled row by row, so cityGrid[r][c] equals r*7+c. For example, cityGrid[3][5] is 3*7+5
		// = 26 and cityGrid[6][6] is 48.
		cityGrid = new int[7][7];
		cityGrid[0][0] = 0; cityGrid[0][1] = 1; cityGrid[0][2] = 2;
		cityGrid[0][3] = 3; cityGrid[0][4] = 4; cityGrid[0][5] = 5; cityGrid[0][6] = 6;

		cityGrid[1][0] = 7; cityGrid[1][1] = 8; cityGrid[1][2] = 9;
		cityGrid[1][3] = 10; cityGrid[1][4] = 11; cityGrid[1][5] = 12; cityGrid[1][6] = 13;

		cityGrid[2][0] = 14; cityGrid[2][1] = 15; cityGrid[2][2] = 16;
		cityGrid[2][3] = 17; cityGrid[2][4] = 18; cityGrid[2][5] = 19; cityGrid[2][6] = 20;

		cityGrid[3][0] = 21; cityGrid[3][1] = 22; cityGrid[3][2] = 23;
		cityGrid[3][3] = 24; cityGrid[3][4] = 25; cityGrid[3][5] = 26; cityGrid[3][6] = 27;

		cityGrid[4][0] = 28; cityGrid[4][1] = 29; cityGrid[4][2] = 30;
		cityGrid[4][3] = 31; cityGrid[4][4] = 32; cityGrid[4][5] = 33; cityGrid[4][6] = 34;

		cityGrid[5][0] = 35; cityGrid[5][1] = 36; cityGrid[5][2] = 37;
		cityGrid[5][3] = 38; cityGrid[5][4] = 39; cityGrid[5][5] = 40; cityGrid[5][6] = 41;

		cityGrid[6][0] = 42; cityGrid[6][1] = 43; cityGrid[6][2] = 44;
		cityGrid[6][3] = 45; cityGrid[6][4] = 46; cityGrid[6][5] = 47; cityGrid[6][6] = 48;
		
		// Java already zero-fills a new int array, so after the loop every one of the 225 cells is
		// 0. A fresh array is built on each call, so no marks from an earlier game remain.
		collisionMap = new int[15][15];
		for (int j = 0; j < 15; j++)
		for (int k =  0; k < 15; k++)
			collisionMap[j][k] = 0;
	    	    	
		System.out.println("60%");
		
		//主角
    	player =new GameState(
			    				"王昕",	   //名字
			    				5000,
			    				0,
			    				5000,
			    				100,
			    				0,
			    				100,
			    				0,
			    				100,
			    				new int [15],
			    				new int [15],
			    				"白手起家",
			    				40
			    				);									
		//按钮建筑
		buttons[0]  = new Marker(15,38);
		// Fifteen markers, indexes 0..14, one for each site. Each gets a fixed pair of ints; the
		// first value runs from 15 up to 230.
		buttons[1]  = new Marker(21,34);
		buttons[2]  = new Marker(26,31);
		buttons[3]  = new Marker(29,104);
		buttons[4]  = new Marker(20,39);
		buttons[5]  = new Marker(57,49);
		buttons[6]  = new Marker(73,66);
		buttons[7]  = new Marker(87,68);
		buttons[8]  = new Marker(96,44);
		buttons[9]  = new Marker(85,13);
		buttons[10] = new Marker(115,40);
		buttons[11] = new Marker(125,51);
		buttons[12] = new Marker(130,109);
		buttons[13] = new Marker(203,37);
		buttons[14] = new Marker(230,65);
		System.out.println("70%");
		
		//地图
		bigMap = GameUtil.loadImage("/big_Map.png");		//大地图
		Image.createImage(263, 141);
		GameUtil.loadImage("/red_Number.png");
		cloudImage2 = GameUtil.loadImage("/yuncai.png");	//云彩
		houseImage = GameUtil.loadImage("/house.png");
		GameUtil.loadImage("/yellow_Number.png");
		GameUtil.loadImage("/number_B.png");
    	GameUtil.loadImage("/money1.png");
    	GameUtil.loadImage("/money2.png");
    	GameUtil.loadImage("/money3.png");
    	GameUtil.loadImage("/clock.png");
    	GameUtil.loadImage("/a1.png");
    	// diceImage is loaded here and then loaded again further down, so the second load is the
    	// one the field keeps.
    	diceImage = GameUtil.loadImage("/shaizi.png");		//骰子
    	buildingIcon1 = GameUtil.loadImage("/ren1.png");
    	buildingIcon2 = GameUtil.loadImage("/ren2.png");
    	buildingIcon3 = GameUtil.loadImage("/ren3.png");
    	buildingIcon4 = GameUtil.loadImage("/ren4.png");
    	backgroundImage = GameUtil.loadImage("/smallmap.png");
    	numberImage1 = GameUtil.loadImage("/number1.png");
    	numberImage2 = GameUtil.loadImage("/number2.png");
    	numberImage3 = GameUtil.loadImage("/number3.png");
    	GameUtil.loadImage("/maimai.png");
    	GameUtil.loadImage("/menu1.png");
    	cornerIcon = GameUtil.loadImage("/menu2.png");
    	bulletImage = GameUtil.loadImage("/menu3.png");
    	frameImage = GameUtil.loadImage("/kuang1.png");
    	cloudImage = GameUtil.loadImage("/kuang2.png");
    	dialogFrame = GameUtil.loadImage("/kuang3.png");
    	buttonSheet = GameUtil.loadImage("/select1.png");
    	System.out.println("80%");
    	
    	//仓库
    	marketBackground = GameUtil.loadImage("/shichang_di.png");
    	emptySlot = GameUtil.loadImage("/cangku_di.png");
    	bridgeImage = GameUtil.loadImage("/arrow2.png");
    	arrowImage = GameUtil.loadImage("/arrow_1.png");
    	arrowIcons = GameUtil.loadImage("/arrow_2.png");
    	chestImage = GameUtil.loadImage("/number_select.png");
    	flagSheet = GameUtil.loadImage("/big_or_small.png");
    	casinoBackground = GameUtil.loadImage("/duchang_money.png");
    	bottomBar = GameUtil.loadImage("/duchang_di.png");
    	resultBadge = GameUtil.loadImage("/kaishai.png");
    	cupSheet = GameUtil.loadImage("/shaizhong.png");
    	diceImage = GameUtil.loadImage("/shaizi.png");
    	selectSheet2 = GameUtil.loadImage("/select2.png");
    	bootsImage = GameUtil.loadImage("/ok_or_cancel.png");
    	iconBlink = GameUtil.loadImage("/select3.png");
    	arrowSprite = GameUtil.loadImage("/xiaoren_in_out.png");
    	cursorSprite = GameUtil.loadImage("/xiaoren_map.png");
    	cursorIcon = GameUtil.loadImage("/cangku.png");
    	dialogImage = GameUtil.loadImage("/kuang4.png");
    	choiceCursor = GameUtil.loadImage("/select4.png");
    	doorImage = GameUtil.loadImage("/number4.png");
    	castleImage = GameUtil.loadImage("/cheng.png");
    	particleImage = GameUtil.loadImage("/feiji.png");
    	GameUtil.loadImage("/shichang_tiao.png");
    	GameUtil.loadImage("/shichang_tiao1.png");
    	GameUtil.loadImage("/cangku_tiao.png");
    	GameUtil.loadImage("/cangku_tiao1.png");
    	GameUtil.loadImage("/menu4.png");
    	goodsPanel = GameUtil.loadImage("/cangku_beijing.png");
    	buyTab = GameUtil.loadImage("/shichang_beijing.png");
    	coinIcon = GameUtil.loadImage("/cangku_number.png");
    	System.out.println("90%");
    	
    	//事件
    	cityIcon = GameUtil.loadImage("/money_di.png");
    	bottomPanel = GameUtil.loadImage("/wenzi.png");
    	actionButton = GameUtil.loadImage("/go_to.png");
    	bottomBar2 = GameUtil.loadImage("/wenzi1.png");
    	secondTextImage = GameUtil.loadImage("/wenzi2.png");
    	alertIcon = GameUtil.loadImage("/mishu.png");
    	debtorImage = GameUtil.loadImage("/zhaizhu.png");
    	bossImage = GameUtil.loadImage("/laoban.png");
    	bannerImage = GameUtil.loadImage("/wenzikuang1.png");
    	dialogBackground = GameUtil.loadImage("/wenzikuang2.png");
    	cursorIcon2 = GameUtil.loadImage("/gundong_shuzi.png");
    	GameUtil.loadImage("/gundong_shuzi1.png");
    	flashImage = GameUtil.loadImage("/xingxing.png");
    	exitImage = GameUtil.loadImage("/huzhao.png");
    	lavaImage = GameUtil.loadImage("/gaizhang.png");
    	introImage = GameUtil.loadImage("/jieshao.png");
    	eventImage1 = GameUtil.loadImage("/shijian1.png");
    	crystalImage = GameUtil.loadImage("/shijian2.png");
    	bubbleImage = GameUtil.loadImage("/shijian3.png");
    	eventImage4 = GameUtil.loadImage("/shijian4.png");
    	eventImage5 = GameUtil.loadImage("/shijian5.png");
    	eventImage6 = GameUtil.loadImage("/shijian6.png");
    	blackMarketTextImage = GameUtil.loadImage("/heishi_wenzi.png");
    	// The five MIDI files are loaded into the shared SoundManager instance last. This happens
    	// after every image has loaded, so a failed image load stops initGame before any sound is
    	// loaded.
    	settings.load("/sound1.mid");
    	settings.load("/sound2.mid");
    	settings.load("/sound3.mid");
    	settings.load("/sound4.mid");
    	settings.load("/sound5.mid");
    	System.out.println("100%");
	}
}
