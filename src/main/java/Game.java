/*
 * Runs the concrete game on top of the GameApp frame loop. init sizes the fonts and score
 * positions and builds a fixed pool of twenty pop-up characters. runMaeshori loads sound and
 * images once, then creates the player, Janis and fruit objects. Each run method advances one
 * frame of the current mode, and paintOffscreen redraws that mode into the offscreen image that
 * paint copies to the screen. Play moves from title to stage start, game and game over, then to
 * the entry/ending sequence or back to the title. ctrStage is a frame countdown shared by stage
 * start and game over, and ratio is a score multiplier.
 */
import java.applet.AudioClip;
import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.MediaTracker;

public class Game extends GameApp {
	 MediaTracker mt = null;
	 Image offImage;
	 /**
	  * Minimum final score that sends game over into ending.StartEntry instead of the title. It is
	  * read from the "score" parameter and defaults to 0, so any score qualifies.
	  */
	 private int LIMIT_ENTRY_SCORE;
	 
	 public int lang;
	 
	 private int score, hi_score;
	 
	 int ctrStage;
	 /**
	  * Length in frames of the stage-start and game-over countdowns; at the default 50 ms wait it
	  * lasts roughly 1.5 seconds.
	  */
	 final static int MAX_CTRSTAGE = 30;

	 /**
	  * Left edges of the SCORE label, its number, the HIGH-SCORE label and its number, computed in
	  * init from measured font widths.
	  */
	 int xScore1, xScore2, xScore3, xScore4;
	 int yScore;
	 
	 boolean loadedImage=false;
	 boolean loadedSound=false;
	 boolean flgLoadError=false;
	 
	 static FontMetrics msgFm, mediumFm, bigFm, titleFm;
	 static Font msgFont = new Font("ＭＳ Ｐゴシック",Font.BOLD, 40);
	 static Font mediumFont = new Font("ＭＳ Ｐゴシック",Font.BOLD, 17);
	 static Font bigFont = new Font("ＭＳ Ｐゴシック",Font.BOLD, 20);
	 static Font titleFont = new Font("ＭＳ Ｐゴシック",Font.BOLD, 80);
	
	 final static Color colBack = new Color(80,80,255); 
	 final static Color COL_KABE = new Color(255, 255, 120);
	 final static Color COL_MOJI = new Color(120, 255, 120);
	 final static Color COL_SUUJI = new Color(255, 255, 255);
	 
	 /**
	  * Clips indexed by soundPlay. Only slot 0 is ever loaded, and it stays null in debug mode,
	  * which soundPlay tolerates.
	  */
	 AudioClip se[] = new AudioClip[1];
	 
	 final static String strScore="SCORE ";
	 final static String STR_HISCORE="HIGH-SCORE ";
	 final static String STR_READY=" START! ";
	 final static String STR_GAMEOVER=" GAME OVER ";
	 final static String STR_PAUSE=" PAUSE ";
	 final static String STR_SOUNDON="[S]ound:on  ";
	 final static String STR_SOUNDOFF="[S]ound:off ";
	 
	 private Moji mojiReady, mojiGameover, mojiPause;
	 private static final int SUU_POINT = 10;
	 private PointChar[] pointChar = new PointChar[SUU_POINT];
	 
	//星きらきらポイント
	 private static final int SUU_SHINE=10;
	 private ShineManager[] shineChar = new ShineManager[SUU_SHINE];

	//キャラクタの配列を作成(対象が増えたらここの値を変えること)
	 private static final int SUU_CHARS= SUU_POINT + SUU_SHINE;
	 /**
	  * Holds every pop-up character so stopChars, updateChars and paintChars can loop over one
	  * array. init puts the point pops in slots 0 to 9 and the shines in 10 to 19, so SUU_CHARS
	  * must equal the two pool sizes added together.
	  */
	 private IFChar[] chars = new IFChar[SUU_CHARS];
	//キャラクタ定義
	 
	//Title(ハイスコア等)
	 Title title;
	 Ending ending;
	 //Janis次郎丸
	 Player player;
	 Janis janis;
	 //果物各種
	 ImageChar fruits;
	
	// キャラクタ根元の黒いところ
	 Floor floor;
	//トランポリン
	 private Trampoline trampo;
	 
	 static final int SUU_IMAGE_PLAYER=2;
	 Image[] playerImage = new Image[ SUU_IMAGE_PLAYER];
	 Image[] janisImage = new Image[ SUU_IMAGE_PLAYER ];
	 int[] playerTable={0,1,-2};
	 int[] playerWait={2,2,-2};
	 static final int SUU_IMAGE_FRUITS=5;
	 Image[] fruitsImage = new Image[ SUU_IMAGE_FRUITS];
	 int[] fruitsTable={0,1,2,3,4};
	 int[] fruitsWait={0,0,0,0,0};
	 private static final String[] FNAME_FRUITS=
		 	{"starYellow","starPink","starGreen","hart","flower"};
	 
	private static final int MAX_SCORE=9999999;
	private static final int RECOV_TRAMPO=5;
	/**
	 * Multiplier for startPointCharRatio: ratioInit sets it to 1 and every award through
	 * startPointChar raises it by one.
	 */
	private int ratio;
	 
	/**
	 * super.init must run first, because it sets the shared width and height that the offscreen
	 * image, score positions and Moji boxes all use.
	 */
	public void init() {
		super.init();
		offImage = createImage(width, height);
	    offscreen = offImage.getGraphics();
	    WAIT_TIME = getIntParam("wait", 50);
	    LIMIT_ENTRY_SCORE = getIntParam("score", 0);
	   
	    // Debug mode skips sound loading and turns on the per-frame key readout in paintOffscreen.
	    if (getIntParam("debug", 0) == 1) {
	      debug = true;
	    } else {
	      debug = false;
	    }
	    lang=getIntParam("lang", 0);
	    initDebug();
	    //フォントデータを取得
	    msgFm = getFontMetrics(msgFont);
	    mediumFm= getFontMetrics( mediumFont );
	    bigFm= getFontMetrics( bigFont );
	    titleFm= getFontMetrics( titleFont );
	    
	    //スコア初期値
	    score=0;
	    hi_score=0;
	    
	    // With a width of 400 the high-score label starts at x 200, and each number starts right
	    // after its label's measured width.
	    xScore1=16;
	    xScore2=xScore1+mediumFm.stringWidth( strScore );
	    xScore3=width>>1;
	    xScore4=xScore3+mediumFm.stringWidth( STR_HISCORE );
	    //スコアを書くY座標を設定
	    yScore =  bigFm.getHeight();

	    title = new Title(this);
	  	ending = new Ending(this);
	    //背景物
	    floor= new Floor(this);
	    trampo= new Trampoline(width, height);
	    
	  //表示データの中身を設定、順番はchars[]に設定している順のこと
	    int charIndex=0;
	    for(int k=0;k<SUU_POINT;k++){
	    	pointChar[k] = new PointChar(bigFont, bigFm);
	    	chars[charIndex]=pointChar[k];
	    	charIndex++;
	    }
	    for(int k=0;k<SUU_SHINE;k++){
	    	shineChar[k] = new ShineManager();
	    	chars[charIndex]=shineChar[k];
	    	charIndex++;
	    }
	 //インスタンス生成
	    mojiReady = new Moji();
	    mojiGameover = new Moji();
	    mojiPause = new Moji();
	    
	   //Moji初期化
	    mojiReady.init(STR_READY, colBack, msgFont, msgFm, 0,0, width, height);
	    mojiGameover.init(STR_GAMEOVER, colBack, msgFont, msgFm, 0,0, width, height);
	    mojiPause.init(STR_PAUSE, colBack, msgFont, msgFm, 0,0, width, height);
		//キーボードコントロール用
		requestFocus();
	}
	
	/**
	 * Called from runMaeshori only after the MediaTracker wait, so these objects receive finished
	 * images. startTitle uses player and janis, so this must run before the first startTitle.
	 */
	private void setCharas(){
		player = new Player( playerImage, playerTable, playerWait, this );
		janis = new Janis( janisImage, playerTable, playerWait, this );
	    fruits = new ImageChar(fruitsImage, fruitsTable, fruitsWait,1,1, this);
	}
	
	  /**
	   * Returns at once if a tracker already exists, so images are requested only once; every
	   * image joins tracker group 0, which runMaeshori waits on.
	   */
	  public void loadImages() {
			    //画像をメディアトラッカーに登録する
		if(mt!=null) return;
		mt = new MediaTracker(this);
	    for(int i=0;i<SUU_IMAGE_PLAYER;i++){
	    	playerImage[i] = getImage(getCodeBase(),"resource/pon"+(i+1)+".gif");
	    	janisImage[i] = getImage(getCodeBase(),"resource/janis"+(i+1)+".gif");
	    	mt.addImage(playerImage[i], 0);
	    	mt.addImage(janisImage[i], 0);
	    }
	    for(int i=0;i<SUU_IMAGE_FRUITS;i++){
	    	fruitsImage[i] = getImage(getCodeBase(),"resource/"+FNAME_FRUITS[i]+".gif");
	    	mt.addImage(fruitsImage[i], 0);
	    }
	  }  

	 public void loadSound() {
		 se[0] = getAudioClip(getCodeBase(),"resource/get.au");
	 }
	
	  /*
	   * *********************************
	   * ゲーム開始
	   * *********************************
	   */
	 public void startTitle() {
		 super.startTitle();
		 //キャラクタの配置をリセット
		 stopChars();
		 //title初期化
		 title.init();
		 //プレイヤーをスタート位置に移動
		 player.init( (width>>1)+48,(height>>1)+(height>>3) );
		 janis.init( (width>>1)-48,(height>>1)+(height>>3) );
		 player.start();
		 janis.start();
		 //床をクリアー
		 floor.clear();
		
	 }
	/**
	 * Goes to startStage rather than super.startGame, so play begins in MODE_STAGE_START and
	 * reaches MODE_GAME only when runStageStart's countdown ends.
	 */
	public void startGame() {
		 startGameSub();
	}
	private void startGameSub() {
		score=0;
		pause=false;
		startStage();
	}
	public void startStage() {
		 super.startStage();
		 //マウスコントロール
		 initMouse();
		 //キャラクタの配置をリセット
		 stopChars();
		 //背景を初期化
		 floor.init();
		 //プレイヤーをスタート位置に移動
		 player.init( );
		 player.start();
		 // Janis is stopped for the new stage; within this class only startJanis and startTitle
		 // start it again.
		 janis.stop();
		 //果物を始める
		 fruits.init();
		 fruits.SetWidthHeight();
		 fruits.start();
		 trampo.init();
		 //入場準備開始
		 ctrStage=MAX_CTRSTAGE;
		 ratioInit();
	}
	/*
	 * スコア加算（上限あり）
	 */
	private void addScore(int points) {
		// For example, 9999950 plus 100 is clamped to 9999999. The high score follows the score
		// upward during play, so it is already current when the game ends.
		score+=  points;
		if (score>MAX_SCORE){
				score=MAX_SCORE;
		}
		if (score > hi_score){
				hi_score=score;
		}
	}
	 
	public void gameOver(){
		super.gameOver();
	    // Rearms the countdown for the game-over banner, and clears flgClick so the click or key
	    // that was live when play ended does not skip it.
	    ctrStage=MAX_CTRSTAGE;
	    flgClick = false;
	}
	/*
	 *******************************************
	 * メイン処理
	 *******************************************
	 */
	/*
	 * 各メイン処理のなかで、公用のものをまとめる
	 * キー→マウス変換
	 */
	private void keyToMouse(){
		// Recomputes flgClick every frame from a held trigger key or mouse button, replacing
		// whatever the mouse click handler set.
		flgClick = getKeyTrigger()||getMouseDown();
	}
	  
	/**
	 * Shows loading text until both loads finish, then either the error text or the last offscreen
	 * frame. It is synchronized with paintOffscreen, so a frame is never copied while it is being
	 * drawn.
	 */
	public synchronized void paint(Graphics g){
	    if (loadedSound&&loadedImage) {
	      if(flgLoadError){
		      g.setColor(Color.black);
		      g.drawString("Load Error", 20,120);
	    	  return;
	      }
	      g.drawImage(offImage, 0, 0, this);
	    } else {
	      g.setColor(Color.black);
	      g.drawString("Loading... Sound data", 20, 20);
	      if (loadedSound) {
	        g.drawString("Ok", 20,40);
	        g.drawString("Loading... Image data", 20,60);
	      }
	    }
	  }
	  
	protected synchronized void paintOffscreen() {
		offscreen.setColor(colBack);
	    offscreen.fillRect(0, 0, width, height);
	    // Every mode first gets the background fill; stage end and entry draw nothing over it.
	    switch (mode) {
	    case MODE_GAME:
	    	floor.paint(offscreen);
	    	trampo.paint(offscreen);
	    	player.paint(offscreen);
	    	janis.paint(offscreen);
	    	paintChars(offscreen);
	    	PaintScore();
	    	paintHiScore();
	    	if(pause){
	    		paintPause();
	    	}
	    	break;
	    case MODE_TITLE:
	    	title.paint(offscreen);
	    	player.paint(offscreen);
	    	janis.paint(offscreen);
	    	
		    paintChars(offscreen);
	    	PaintScore();
	    	paintHiScore();
	    	paintSound();
	    	break;
	    // Janis is left out in this mode; startStage stops it.
	    case MODE_STAGE_START:
	    	floor.paint(offscreen);
	    	trampo.paint(offscreen);
	    	player.paint(offscreen);
	    	paintChars(offscreen);
	    	paintStart();
	    	if(pause){
	    		paintPause();
	    	}
	    	PaintScore();
	    	paintHiScore();
	    	break;
	    case MODE_STAGE_END:
	    	break;
	    case MODE_ENTRY:
	    	break;
	    case MODE_GAMEOVER:
	    	PaintScore();
	    	paintHiScore();
	    	// Once the countdown has run out, the ending screen replaces the play field.
	    	if(ctrStage<0){
	    		ending.paint(offscreen);
	    		
	    	} else {
	    		floor.paint(offscreen);
		    	player.paint(offscreen);
		    	janis.paint(offscreen);
		    	paintGameover();
	    	}
	    	break;
	    }
	    if(debug){
	    	updateDebug();
	    	paintDebug(offscreen, COL_SUUJI, mediumFont, mediumFm);
	    }
	}
	   
	  public void PaintScore(){
		  //スコア
		    offscreen.setColor(COL_MOJI);
		    offscreen.setFont( mediumFont );
		    offscreen.drawString(strScore, xScore1, yScore);
		    offscreen.setColor(COL_SUUJI);
		    offscreen.setFont( bigFont );
		    offscreen.drawString(" "+score, xScore2, yScore);
		    
		  }
	  public void paintHiScore() {
		    //ハイスコア
		    offscreen.setColor(COL_MOJI);
		    offscreen.setFont( mediumFont );
		    offscreen.drawString(STR_HISCORE, xScore3, yScore);
		    offscreen.setColor(COL_SUUJI);
		    offscreen.setFont( bigFont );
		    offscreen.drawString(" "+hi_score, xScore4, yScore);
	  }
	  private void paintSound(){
		    offscreen.setColor(COL_MOJI);
		    offscreen.setFont( mediumFont );
		    if(soundOn){
			    offscreen.drawString(STR_SOUNDON, 4, height-4 );	    	
		    } else {
			    offscreen.drawString(STR_SOUNDOFF, 4, height-4 );	    	
		    }
	  }
	  private void paintPause(){
		  mojiPause.paintRoundBack(offscreen,Color.white, 10, 10);
		  mojiPause.paint(offscreen);
	  }
	  private void paintStart(){
		  mojiReady.paintRoundBack(offscreen,Color.white, 10, 10);
		  mojiReady.paint(offscreen);
	  }
	  private void paintGameover(){
		  mojiGameover.paintRoundBack(offscreen,Color.white, 10, 10);
		  mojiGameover.paint(offscreen);
	  }
	  
	/**
	 * Runs once on the frame thread before the loop starts. Each part sets its loaded flag and
	 * repaints, so paint moves from the sound line to the image line to the game. In debug mode no
	 * clip is requested, but loadedSound is still set.
	 */
	protected void runMaeshori() {
	    //サウンドロード
	    if (!loadedSound) {
	      if (!debug) {
	    	  loadSound();
	      }
	      loadedSound=true;
	      repaint();
	    }
	    //イメージロード
	    if (!loadedImage) {
	      loadImages();
	      try {
	        // A failed image or an interrupted wait shows Load Error in place of the game.
	        mt.waitForID(0);
	        flgLoadError = mt.isErrorID(0);
	      } catch (InterruptedException e){
	        System.out.println("Game: Load Image Error ");
	        flgLoadError = true;
	      }
	      loadedImage = true;
	      repaint();
	      setCharas();
	    }
	}
	protected void runGame() {
		//キーコントロール
		if(getKeyLeft()){
			trampo.decAngle();
		} else if(getKeyRight()){
			trampo.incAngle();
		}
		keyToMouse();
		
		if(pause){
			//ポーズ中
			return;
		}
		//プレーヤーの動き
		if(player.getRakka() && trampo.atari(player.x,player.y)){
			player.startJump(trampo.getAngle());
			floor.addLine();
			trampo.updateNokori();
			ratioInit();
		} else {
			player.update(false);
		}
		//janisの動き
		if(janis.getRakka() && trampo.atari(janis.x, janis.y)){
			janis.startJump(trampo.getAngle());
		} else {
			janis.update(false);
		}
		//janisの当たり判定
		if(player.atariHantei(janis)){
			// A hit on Janis is worth a flat 100 through startPointChar, which still raises ratio.
			startPointChar(100,janis.x, janis.y);
			startShineChar(player.x-(player.nx>>1),player.y-(player.ny>>1));
		}
		floor.update();
		updateChars();
		// Checked after all updates, so the frame in which the player becomes disabled still runs
		// fully before gameOver switches mode.
		if(! player.isEnabled() ){
			gameOver();
			return;
		}
    }
	protected void runTitle() {
		//タイトルアニメ
		title.update();
	  	player.update(false);
	  	janis.update(false);
	  	player.hovering();
	  	janis.hovering();
		updateChars();
	    keyToMouse();
	    if (flgClick) {
	      startGame();
	    }
	    // Cleared after the check so that one click is used only once.
	    flgClick=false;
	}
    protected void runStageStart() {
    	if(pause) return ;
    	keyToMouse();
    	if (flgClick) {
        	// A click skips the wait: ctrStage 0 becomes -1 just below, and play starts in this
        	// same frame.
        	ctrStage=0;
        	flgClick=false;
        }
        ctrStage--;
    	if (ctrStage<0) {
    		mode=MODE_GAME;
    		// Drops the click that skipped the wait so it does not act in the game.
    		initMouse();
    	}
		updateChars();
    }
    protected void runGameOver() {
    	keyToMouse();

    	// A negative ctrStage means the countdown has finished and the ending sequence owns the
    	// frame; ending.update returning true sends play back to the title.
    	if(ctrStage<0){
		    if(ending.update()){
		    	requestFocus();
		    	startTitle();
		    }
    	} else {
	        if (flgClick) {
	        	ctrStage=0;
	        }
	        ctrStage--;
	        if (ctrStage<0) {
	        	// With the default limit of 0, every final score goes to entry. ctrStage stays
	        	// negative afterwards, so later frames take the ending branch above.
	        	if(score>=LIMIT_ENTRY_SCORE){
	        		ending.StartEntry("entryApp", score );
	        	}else{
	        		startTitle();
	        		flgClick=false;
	        	}
	        }
    	}
    }
    
    private void stopChars(){
    	for (int k=0;k<SUU_CHARS;k++) {
    		chars[k].stop();
    	}
    }
    private void updateChars(){
    	for (int k=0;k<SUU_CHARS;k++) {
    		chars[k].update();
    	}
    }
    private void paintChars(Graphics g){
    	for (int k=0;k<SUU_CHARS;k++) {
    		chars[k].paint(g);
    	}
    }
   
	/**
	 * For example, with ratio 3 a base of 50 awards 150, and the next award is multiplied by 4.
	 */
	public void startPointCharRatio(int basePoints, int x, int y){
		startPointChar(basePoints*ratio, x, y);
	}
	
	/**
	 * The score is added even when all ten pop-ups are busy; only the first free one, if any, is
	 * shown at the floor's world-centre position.
	 */
	public void startPointChar(int points, int x, int y){
		addScore(points);
		ratioUp();
		//表示へ
		for(int i=0;i<SUU_POINT;i++){
			if(pointChar[i].getEnabled()==false){
					pointChar[i].start(points, floor.getWorldCenterPosX(x) , floor.getWorldCenterPosY(y));
				break;
			}
		}
	}
	/**
	 * Uses the first idle shine of ten, sized 48 by 48; when all are busy, nothing is shown.
	 */
	public void startShineChar(int x, int y){
			//表示へ
			for(int i=0;i<SUU_SHINE;i++){
				if(shineChar[i].getEnabled()==false){
					shineChar[i].start(x, y,48,48);
					break;
				}
			}
	}
	
	public void startJanis(int x, int y){
		// Does nothing while Janis is active, so a running Janis is never moved.
		if(! janis.isEnabled() ){
			janis.init(x, y);
			janis.start();
		}
	}
	public boolean janisEnabled(){
		return janis.isEnabled();
	}
	public void recovTrampo(){
		trampo.recovery(RECOV_TRAMPO);
	}
    private void ratioUp() {
		ratio++;
	}
  	private void ratioInit() {
  		ratio=1;
  	}
  	
  	/**
  	 * number indexes se, so only 0 is valid; null clips, as in debug mode, are skipped.
  	 */
  	public void soundPlay( int number ) {
  		if(soundOn){
  			if(se[number]!=null){
  				se[number].play();
  			}
  		}
  	}
  	/**
  	 * Overrides GameApp.soundStop, which handleKeyboard calls when sound is switched off.
  	 */
  	public void soundStop() {
  		for(int i=0;i < se.length;i++){
  			if(se[i]!=null){
  				se[i].stop();
  			}
  		}
  	}
 
  	
}
