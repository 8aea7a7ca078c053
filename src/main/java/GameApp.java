/*
 * Provides a fixed-rate game loop for an applet. init records the size and registers the mouse and
 * key listeners, and start launches a thread. That thread's run loads resources and enters the
 * title. Each frame it then handles keyboard toggles, calls the run method for the current mode,
 * draws offscreen, repaints and sleeps out the rest of WAIT_TIME. The start methods only switch
 * mode and clear input, while subclasses fill the empty run, paintOffscreen and soundStop hooks.
 * Listener threads write the key and mouse fields that the loop reads.
 */
import java.applet.Applet;
import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.util.Date;

/*
 * シンプル２Ｄゲーム起動プログラム
 * mode追加・変更では、runGame()などのモード実装部と
 * mode変数周辺の定数と startGame()・startStage()などのモード開始命令で処理をする
 */
public class GameApp extends Applet 
	implements Runnable, MouseListener,MouseMotionListener, KeyListener {
  private Thread animation  = null;
  protected Graphics offscreen;
  
  //mode
  protected int mode=-1;
  /**
   * MODE_READY is never dispatched by the loop, because run calls startTitle before the first
   * frame.
   */
  protected static final int MODE_READY=-1;
  protected static final int MODE_TITLE=0;
  protected static final int MODE_GAME=5;
  protected static final int MODE_ENDING=9;
  protected static final int MODE_STAGE_START=10;
  protected static final int MODE_STAGE_END=11;
  protected static final int MODE_ENTRY=20;
  protected static final int MODE_GAMEOVER=99;
 
  protected boolean pause = false;
  protected boolean soundOn = false;
 
  /**
   * Target frame length in milliseconds; the loop sleeps whatever part of it the frame did not
   * use.
   */
  protected long WAIT_TIME;

  protected boolean debug;

  /**
   * Static, so all instances share one size, set from the applet bounds in init.
   */
  public static int width, height;

  //MOUSE
  protected int mouseX;
  protected int mouseY;
      

  /**
   * A missing or non-numeric parameter makes valueOf throw, and the exception is caught so init is
   * returned; a "wait" of "abc" leaves 50.
   */
  protected int getIntParam(String s, int init) {
	    String getparam= getParameter(s);
	    int i = init;
	    try {
	      i=Integer.valueOf(getparam).intValue();
	    } catch(Exception e) {
	    }
	    return i;
  }
	  
  
  public void init() {
    mode=MODE_READY;//mode-1
    showStatus("NOW LOADING ...");
    width = getBounds().width;
    height = getBounds().height;
    removeAll();
   
	    //マウスコントロール
	 addMouseListener(this);
	 addMouseMotionListener(this);
	    //キーボードコントロール用
	 addKeyListener(this);
	 
  }

  /*
   * *********************************
   * ゲーム開始,モードのみ変更で、処理はrun系に要記載のモード、以下同じ
   * *********************************
   */
  public void startTitle() {
	  mode = MODE_TITLE;
	  // Clearing input on every mode change keeps a press from the previous mode from acting in
	  // the new one.
	  initMouse();
	  initKey();
  }
  public void startGame() {
	  mode = MODE_GAME;
	  initMouse();
      initKey();
  }
  public void endGame() {
	  mode = MODE_ENDING;
	  initMouse();
	  initKey();
  }
  public void startEntry() {
	  mode = MODE_ENTRY;
	  initMouse();
	  initKey();
  }
  public void startStage() {
	  mode = MODE_STAGE_START;
	  initMouse();
	  initKey();
  }
  public void endStage() {
	  mode = MODE_STAGE_END;
	  initMouse();
	  initKey();
  }
  public void gameOver(){
	  mode=MODE_GAMEOVER;
	  initMouse();
	  initKey();
  }
  
  /*
   * **********************************
   * マウスイベント＆キー
   * **********************************
   */
  protected boolean flgClick = false;
  /**
   * Held-button state, true from press to release; Game's keyToMouse treats it as the click.
   */
  private boolean mouseDown = false;
  protected int clickX, clickY;
  
  public synchronized void mouseClicked(MouseEvent e) {
	    flgClick = true;
  }
  public synchronized void mouseEntered(MouseEvent e){
  	}
  public synchronized void mouseExited(MouseEvent e){
  	}
  public synchronized void mousePressed(MouseEvent e) {
	  mouseDown = true;
	  clickX=e.getX();
	  clickY=e.getY();
  }
  public synchronized void mouseReleased(MouseEvent e){
	  mouseDown = false;
  }
  public synchronized void mouseMoved(MouseEvent e){
		//マウスボタン移動 
	    mouseX=e.getX();
	    mouseY=e.getY();
	}
  /**
   * Dragging updates the position the same way plain movement does.
   */
  public synchronized void mouseDragged(MouseEvent e){
		//マウスボタン移動
		mouseMoved(e);
	}
  /*
   * 何か動作が終わったので、クリック状態を一度リセットする
   */
  public void initMouse(){
	    // Clears both flags but keeps the last mouse position.
	    flgClick = false;
	    mouseDown = false;
  }
  public int getMouseX(){
  	return mouseX;
  }
  public int getMouseY(){
  	return mouseY;
  }
  public boolean getMouseClick(){
  	return flgClick;
  }
  public boolean getMouseDown(){
	  	return mouseDown;
  }
 
  
  /*
   * *******************************
   * キーボードイベント
   * ******************************
   */
  private static final int SUU_KEY=20; 
  /**
   * Held state per key slot, indexed by the KEY_ constants. keyboardEvent writes it from the
   * listener thread, and initKey clears it on mode changes.
   */
  protected boolean[] key = new boolean[SUU_KEY];	//キーのON/OFFを格納

  protected static final int KEY_IE=0;
  private static final int KEY_C=1;
  protected static final int KEY_S=2;
  protected static final int KEY_P=3;
  
  protected static final int KEY_UP=4;
  protected static final int KEY_RIGHT=5;
  protected static final int KEY_DOWN=6;
  protected static final int KEY_LEFT=7;
  protected static final int KEY_H=8;//テンキー8(上)
  protected static final int KEY_F=9;
  protected static final int KEY_B=10;
  protected static final int KEY_D=11;
  protected static final int KEY_SP=12;//SPACE TRIGGER
  protected static final int KEY_Z=13;
  protected static final int KEY_I=14;
  protected static final int KEY_J=17;
  protected static final int KEY_L=15;//RIGHT
  protected static final int KEY_M=16;
  protected static final int KEY_RET=18;
  
  /**
   * Each holds the key's state from the previous handleKeyboard call, so the toggles fire on
   * release and only once per press.
   */
  private boolean svKeyPause;
  private boolean svKeySound;
  
  public synchronized void keyPressed(KeyEvent e) {
	  keyboardEvent(e.getKeyCode(),true);
  }
  public synchronized void keyReleased(KeyEvent e) {
	  keyboardEvent(e.getKeyCode(),false);
  }
  public synchronized void keyTyped(KeyEvent e) {
	  // non implement
  }
  /**
   * Clearing the saved states as well keeps a key held across a mode change from firing a toggle
   * when it is released.
   */
  protected void initKey(){
	  for (int i=0;i<SUU_KEY;i++){
		  key[i]=false;
	  }
	  svKeyPause=false;
	  svKeySound=false;
  }
  /**
   * Keys outside the switch are ignored. Several physical keys share one direction through the
   * getKey methods; left arrow, numpad 4 and J all count as left.
   */
  protected void keyboardEvent(int keyCode,boolean b){
    switch (keyCode) {
      case KeyEvent.VK_UP:
        key[KEY_UP] = b;
        break;
      case KeyEvent.VK_LEFT:
    	key[KEY_LEFT] = b;
        break;
      case KeyEvent.VK_DOWN:
        key[KEY_DOWN] = b;
        break;
      case KeyEvent.VK_RIGHT:
        key[KEY_RIGHT] = b;
        break;
      case KeyEvent.VK_SPACE:
        key[KEY_SP] = b;
        break;
      case KeyEvent.VK_ENTER:
    	key[KEY_RET] = b;
        break;
      case KeyEvent.VK_S:
        key[KEY_S] = b;
        break;
      case KeyEvent.VK_P:
    	key[KEY_P] = b;
        break;
      case KeyEvent.VK_I:
        key[KEY_I] = b;
        break;
      case KeyEvent.VK_Z:
        key[KEY_Z] = b;
        break;
	  case KeyEvent.VK_E:
		key[KEY_IE] = b;
	    break;
	  case KeyEvent.VK_C:
	    key[KEY_C] = b;
	    break;
	  case KeyEvent.VK_NUMPAD4:
		  key[KEY_D] = b;
		  break;
	  case KeyEvent.VK_NUMPAD8:
		  key[KEY_H] = b;
		  break;
	  case KeyEvent.VK_NUMPAD6:
		  key[KEY_F] = b;
		  break;
	  case KeyEvent.VK_NUMPAD2:
		  key[KEY_B] = b;
		  break;
	  case KeyEvent.VK_J:
		  key[KEY_J] = b;
		  break;
	  case KeyEvent.VK_L:
		  key[KEY_L] = b;
		  break;
	  case KeyEvent.VK_M:
		  key[KEY_M] = b;
		  break;
	}
  }

  protected boolean getKeyDown(){
    // Bitwise OR of booleans, so any one of the three keys counts.
    return key[KEY_DOWN]|key[KEY_B]|key[KEY_M];
  }
  protected boolean getKeyUp() {
    return key[KEY_UP]|key[KEY_H]|key[KEY_I];
  }
  protected boolean getKeyLeft() {
    return key[KEY_LEFT]|key[KEY_D]|key[KEY_J];
  }
  protected boolean getKeyRight() {
    return key[KEY_RIGHT]|key[KEY_F]|key[KEY_L];
  }
  protected boolean getKeyTrigger(){
    return key[KEY_SP]|key[KEY_Z]|key[KEY_RET];
  }

  protected synchronized void handleKeyboard(){
	    //Sキーを離したときにサウンドを切り替える
	    if(!key[KEY_S]&&svKeySound){
		  	if(soundOn){
		    	setSound(false);
		    	soundStop();
		  	} else {
		    	setSound(true);		    	
		  	}
	    }
	    svKeySound=key[KEY_S];

  
	    switch (mode) {
	    case MODE_GAME:
		    // In MODE_GAME, E while paused unpauses and returns to the title; otherwise P toggles
		    // pause on release. Other modes ignore both keys.
		    if(key[KEY_IE]&&pause){
		    	pause=false;
		    	startTitle();
		    	return;
		    } else{
		    	if(!key[KEY_P]&&svKeyPause){
		    		//ポーズ時の挙動
		    		if(pause){
		    			pause=false;
		    		} else {
		    			pause=true;
		    		}
		    	}
		    }
		    svKeyPause=key[KEY_P];
		    break;
	    case MODE_TITLE:
	    	break;
	    }



  }

  private long pathTime;
  private double dbgFrame;
  private double maxFrame;
  private double minFrame;
  private double avgFrame;
  private int suuFrame;
  private long sumFrame;
  private String debugKey;//デバッグ用キー情報
  protected void initDebug() {
	  dbgFrame = 0;
	  maxFrame = 0;
	  // Starts high so the first measured rate replaces it.
	  minFrame = 1000;
	  avgFrame = 0;
	  suuFrame = 0;
	  sumFrame = 0;
	  debugKey=" ";
  }
  protected void updateDebug() {
	  // Frames per second from the last frame's time, using long division: 40 ms gives 25, and 0
	  // ms counts as 1000. Because of the else-if, one frame updates at most one of min and max.
	  if (pathTime>0) {
	  		dbgFrame = 1000/pathTime;
	  }
	  else {
	  		dbgFrame = 1000;
	  }
	  if (minFrame > dbgFrame) {
	  	minFrame = dbgFrame;
	  }
	  else if (maxFrame < dbgFrame) {
	  	maxFrame = dbgFrame;
	  }
	  suuFrame = suuFrame + 1;//フレーム数のトータルをカウント
	  sumFrame = (long) (sumFrame + dbgFrame);//フレーム数を合計
	  // Integer division drops fractions; 25 then 24 sum to 49 and average 24.
	  avgFrame = sumFrame / suuFrame;

	  //キーを読む
	  debugKey=" ";
	  // Lists the indexes of held slots; right arrow plus space gives " 5 12 ".
	  for (int i=0;i<SUU_KEY;i++) {
		  if(key[i]){
			  debugKey +=i+" ";
		  }
	  }
  }
  protected void paintDebug(Graphics g, Color c, Font font, FontMetrics fm){
  	    g.setColor( c );
        g.setFont( font );
        g.drawString(debugKey,16,height - fm.getHeight());
  }

  
  /**
   * Don't erase the background, full repaint(Game Loopの呼び出しは別で実行)
   */
  public void update(Graphics g) {
    paint(g);
  }
  /**
   * The first repaint shows the loading text, and runMaeshori then blocks while loading.
   * startTitle must come after it, because Game's title setup uses objects created during loading.
   */
  public void run() {
    repaint();
    runMaeshori();
    startTitle();
    while (true) {
      long startTime = (new Date()).getTime();

      // Toggles are handled before the mode's run method, so a pause or a return to the title
      // takes effect in this frame.
      handleKeyboard();
      switch (mode) {
      case MODE_GAME://5
      	runGame();
          break;
      case MODE_TITLE://0
    	runTitle();
        break;
      case MODE_STAGE_START://10
      		runStageStart();
            break;
      case MODE_STAGE_END:
    	    runStageEnd();
            break;
      
      case MODE_ENDING://9
    	  runEnding();
    	  break;
      case MODE_ENTRY://20
    	  runEntry();
    	  break;
    
      case MODE_GAMEOVER:
  			runGameOver();
    	  break;
     }
     paintOffscreen();
     repaint();
     

     Thread.currentThread().yield();

     // With WAIT_TIME 50, a 12 ms frame sleeps 38 ms, and a frame longer than 50 ms sleeps 0.
     pathTime = (new Date()).getTime() - startTime;
     try {
       Thread.sleep(WAIT_TIME - pathTime<0?0:WAIT_TIME - pathTime);
     } catch(Exception e) {
       System.out.println("Game: Thread Sleep Error ");
     }
    }
  }
  /**
   * A second start while the thread exists does nothing; stop clears the field so that a later
   * start creates a new thread.
   */
  public void start(){
    if (animation != null) {
     return;
    }
    animation = new Thread(this);
    if (animation != null) {
     animation.start();
    } else {
      System.out.println("Out of memory error");
    }
  }
  
  public void stop() {
	  if(animation != null) {
	    animation.stop();
	    animation = null;
	  }
  }

  protected void runMaeshori(){
  }
  protected void runGame() {
  }
  protected void runTitle() {
  }
  protected void runEnding(){
  }
  protected void runGameOver() {
  }
  protected void runStageStart() {
  }
  protected void runStageEnd() {
  }
  protected void runEntry() {
  }

  protected void paintOffscreen() {
  }  
  public void soundStop() {
  }
  
  /**
   * Only records the flag; stopping clips is left to soundStop.
   */
  protected void setSound(boolean b){
	  soundOn=b;
  }

}
