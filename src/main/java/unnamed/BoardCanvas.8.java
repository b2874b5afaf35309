package unnamed;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.rms.RecordStore;

public class BoardCanvas
  extends Canvas
  implements Runnable
{
  public final int screenWidth;
  public final int screenHeight;
  public static byte previousState;
  public static byte currentState;
  private byte menuState;
  static int score;
  int cursorY;
  int animFrame;
  static boolean hasLoaded;
  int bonusCount;
  int animFrame2;
  public static final Font smallFont;
  public static final Font largeFont;
  static final int fontHeight;
  public static AudioManager audioManager;
  static byte fromMenu;
  static int checksumSeed;
  static int defaultFrameDelay;
  static int colorOrange;
  static int colorGreen;
  static int colorBlue;
  static int colorWhite;
  static int backgroundColor;
  int activeColumn;
  Image titleImage;
  Image buttonImage3;
  Image iconImage;
  Image bannerImage;
  Image[] frameImages;
  Image cursorImage;
  Image highlightImage;
  public static int frameIndex;
  int[] angles;
  int[][] frameTable;
  int[] logoX;
  static int frameIndex2;
  int maxLevel2;
  int bestLevel;
  static Image pieceShadowImage;
  static int checkpoint;
  byte difficulty;
  String levelName;
  Image helpImage;
  Image arrowImage;
  static String[] dialogLines;
  static boolean helpShown;
  int charIndex;
  boolean aiThinking;
  int lineIndex;
  int aiScore;
  static String[] difficultyNames;
  boolean aiEnabled;
  int comboCount;
  String[] creditsLines;
  String[] creditsLinesTwo;
  boolean creditsStopped;
  int alpha;
  
  static {
    currentState = -1;
    hasLoaded = false;
    // System face, plain style, small (8) and large (16) sizes.
    smallFont = Font.getFont(0, 0, 8);
    largeFont = Font.getFont(0, 0, 16);
    fontHeight = smallFont.getHeight();
    fromMenu = 0;
    checksumSeed = -1996496004;
    defaultFrameDelay = 50;
    
    // Colours are packed 0xRRGGBB. setColor(-1) elsewhere also gives white, because only the low
    // 24 bits are used.
    colorOrange = 16748838;
    
    colorGreen = 65280;
    
    colorBlue = 255;
    
    colorWhite = 16777215;
    
    backgroundColor = 0;
    
    frameIndex = 0;
    
    frameIndex2 = 0;
    
    helpShown = false;
    
    difficultyNames = new String[] { "as" };
  }
  
  public static void drawFrame2(Graphics g, int x, int y, int width, int height)
  {
    // Edge tiles are 8 px wide and fill the span between two 18 px corners. Width 101 gives 65 / 8
    // = 8 full tiles plus a ninth tile 1 px wide. Below width 36 no edge tiles are drawn.
    int xnum = (width - 36) / 8;
    int xleft = 0;
    if (xnum * 8 < width - 36)
    {
      xleft = width - 36 - xnum * 8;
      xnum++;
    }
    int ynum = (height - 36) / 8;
    int yleft = 0;
    if (ynum * 8 < height - 36)
    {
      yleft = height - 36 - ynum * 8;
      ynum++;
    }
    for (int i = 0; i < xnum; i++)
    {
      if ((i != xnum - 1) || (xleft <= 0))
      {
        ResourceLoader.drawRegion(g, pieceShadowImage, 19, 0, 8, 9, 0, x + 18 + 8 * i, y);
        ResourceLoader.drawRegion(g, pieceShadowImage, 19, 0, 8, 9, 3, x + 18 + 8 * i, y + height - 9);
      }
      else
      {
        ResourceLoader.drawRegion(g, pieceShadowImage, 19, 0, xleft, 9, 0, x + 18 + 8 * i, y);
        
        ResourceLoader.drawRegion(g, pieceShadowImage, 19, 0, xleft, 9, 3, x + 18 + 8 * i, y + height - 9);
      }
    }
    for (int i = 0; i < ynum; i++)
    {
      if ((i != ynum - 1) || (yleft <= 0))
      {
        ResourceLoader.drawRegion(g, pieceShadowImage, 28, 0, 9, 8, 0, x, y + 18 + 8 * i);
        
        ResourceLoader.drawRegion(g, pieceShadowImage, 28, 0, 9, 8, 2, x + width - 9, y + 18 + 8 * i);
      }
      else
      {
        ResourceLoader.drawRegion(g, pieceShadowImage, 28, 0, 9, yleft, 0, x, y + 18 + 8 * i);
        
        ResourceLoader.drawRegion(g, pieceShadowImage, 28, 0, 9, yleft, 2, x + width - 9, y + 18 + 8 * i);
      }
    }
    // Corners are drawn after the edges so they cover the ends of the edge tiles.
    ResourceLoader.drawRegion(g, pieceShadowImage, 0, 0, 18, 18, 0, x, y);
    
    ResourceLoader.drawRegion(g, pieceShadowImage, 0, 0, 18, 18, 2, x + width - 18, y);
    
    ResourceLoader.drawRegion(g, pieceShadowImage, 0, 0, 18, 18, 3, x + width - 18, y + height - 18);
    
    ResourceLoader.drawRegion(g, pieceShadowImage, 0, 0, 18, 18, 1, x, y + height - 18);
    // The clip stays set to the frame rectangle after return, and the decoration at y - 5 loses
    // its top 5 rows to it. Callers drawing outside must reset the clip.
    g.setClip(x, y, width, height);
    g.setColor(0);
    // Inset by 9, the thickness of the edge tiles.
    g.fillRect(x + 9, y + 9, width - 18, height - 18);
    ResourceLoader.drawRegion(g, pieceShadowImage, 37, 0, 22, 17, 0, x, y + height - 17);
    ResourceLoader.drawRegion(g, pieceShadowImage, 0, 19, 16, 10, 0, x + width - 30, y + 2);
    ResourceLoader.drawRegion(g, pieceShadowImage, 18, 11, 19, 24, 0, x + width - 19, y + 2);
    ResourceLoader.drawRegion(g, pieceShadowImage, 37, 22, 13, 13, 0, x + 12, y + 10);
    ResourceLoader.drawRegion(g, pieceShadowImage, 52, 18, 7, 23, 0, x + 15, y - 5);
  }
  
  public static void drawPanelFrame(Graphics g, int x, int y, int width, int height)
  {
    int xnum = (width - 36) / 8;
    int xleft = 0;
    if (xnum * 8 < width - 36)
    {
      xleft = width - 36 - xnum * 8;
      xnum++;
    }
    int ynum = (height - 36) / 8;
    int yleft = 0;
    if (ynum * 8 < height - 36)
    {
      yleft = height - 36 - ynum * 8;
      ynum++;
    }
    for (int i = 0; i < xnum; i++)
    {
      if ((i != xnum - 1) || (xleft <= 0))
      {
        ResourceLoader.drawRegion(g, pieceShadowImage, 19, 0, 8, 9, 0, x + 18 + 8 * i, y);
        ResourceLoader.drawRegion(g, pieceShadowImage, 19, 0, 8, 9, 3, x + 18 + 8 * i, y + height - 9);
      }
      else
      {
        ResourceLoader.drawRegion(g, pieceShadowImage, 19, 0, xleft, 9, 0, x + 18 + 8 * i, y);
        
        ResourceLoader.drawRegion(g, pieceShadowImage, 19, 0, xleft, 9, 3, x + 18 + 8 * i, y + height - 9);
      }
    }
    for (int i = 0; i < ynum; i++)
    {
      if ((i != ynum - 1) || (yleft <= 0))
      {
        ResourceLoader.drawRegion(g, pieceShadowImage, 28, 0, 9, 8, 0, x, y + 18 + 8 * i);
        
        ResourceLoader.drawRegion(g, pieceShadowImage, 28, 0, 9, 8, 2, x + width - 9, y + 18 + 8 * i);
      }
      else
      {
        ResourceLoader.drawRegion(g, pieceShadowImage, 28, 0, 9, yleft, 0, x, y + 18 + 8 * i);
        
        ResourceLoader.drawRegion(g, pieceShadowImage, 28, 0, 9, yleft, 2, x + width - 9, y + 18 + 8 * i);
      }
    }
    ResourceLoader.drawRegion(g, pieceShadowImage, 0, 0, 18, 18, 0, x, y);
    
    ResourceLoader.drawRegion(g, pieceShadowImage, 0, 0, 18, 18, 2, x + width - 18, y);
    
    ResourceLoader.drawRegion(g, pieceShadowImage, 0, 0, 18, 18, 3, x + width - 18, y + height - 18);
    
    ResourceLoader.drawRegion(g, pieceShadowImage, 0, 0, 18, 18, 1, x, y + height - 18);
    g.setClip(x, y, width, height);
    g.setColor(0);
    g.fillRect(x + 9, y + 9, width - 18, height - 18);
    ResourceLoader.drawRegion(g, pieceShadowImage, 37, 0, 22, 17, 0, x, y + height - 17);
    ResourceLoader.drawRegion(g, pieceShadowImage, 0, 19, 16, 10, 0, x + width - 30, y + 2);
    ResourceLoader.drawRegion(g, pieceShadowImage, 18, 11, 19, 24, 0, x + width - 19, y + 2);
    ResourceLoader.drawRegion(g, pieceShadowImage, 37, 22, 13, 13, 0, x + 12, y + 10);
    ResourceLoader.drawRegion(g, pieceShadowImage, 52, 18, 7, 23, 0, x + 15, y - 5);
  }
  
  /**
   * Returns false only when the slot has no record. Any exception while reading is swallowed and
   * true is still returned, so fields read before the failure keep their new values.
   */
  boolean loadGame(int saveSlotIndex)
  {
    try
    {
      RecordStore recordstore = RecordStore.openRecordStore("xiyou" + saveSlotIndex, true);
      
      if (recordstore.getNumRecords() <= 0)
      {
        recordstore.closeRecordStore();
        return false;
      }
      ResourceLoader.freeMemory();
      
      refresh();
      

      // Record layout is five ints (bestLevel, activeColumn, checkpoint, frameIndex2, maxLevel2),
      // then mapData.length ints. It must match the write order in saveGame and writeInitialSave.
      byte[] abyte0 = recordstore.getRecord(1);
      ByteArrayInputStream bytearrayinputstream = new ByteArrayInputStream(abyte0);
      DataInputStream datainputstream = new DataInputStream(bytearrayinputstream);
      bestLevel = datainputstream.readInt();
      activeColumn = datainputstream.readInt();
      checkpoint = datainputstream.readInt();
      frameIndex2 = datainputstream.readInt();
      maxLevel2 = datainputstream.readInt();
      for (int i = 0; i < mapData.length; i++) {
        mapData[i] = datainputstream.readInt();
      }
      // score is restored from the saved checkpoint, mirroring saveGame, which copies score into
      // checkpoint before writing.
      score = checkpoint;
      datainputstream.close();
      Object obj = null;
      
      bytearrayinputstream = null;
      recordstore.closeRecordStore();
      recordstore = null;
      ResourceLoader.freeMemory();
    }
    catch (Exception exception) {}
    return true;
  }
  
  public void saveGame(int saveSlotIndex)
  {
    try
    {
      ByteArrayOutputStream bytearrayoutputstream = new ByteArrayOutputStream();
      DataOutputStream dataoutputstream = new DataOutputStream(bytearrayoutputstream);
      
      checkpoint = score;
      dataoutputstream.writeInt(bestLevel);
      dataoutputstream.writeInt(activeColumn);
      dataoutputstream.writeInt(checkpoint);
      dataoutputstream.writeInt(frameIndex2);
      dataoutputstream.writeInt(maxLevel2);
      for (int i = 0; i < mapData.length; i++) {
        dataoutputstream.writeInt(mapData[i]);
      }
      RecordStore recordstore = RecordStore.openRecordStore("xiyou" + saveSlotIndex, true);
      
      byte[] abyte0 = bytearrayoutputstream.toByteArray();
      // RMS numbers the first record of a fresh store 1, so record 1 is overwritten once it exists
      // and added otherwise.
      if (recordstore.getNumRecords() > 0) {
        recordstore.setRecord(1, abyte0, 0, abyte0.length);
      } else {
        recordstore.addRecord(abyte0, 0, abyte0.length);
      }
      recordstore.closeRecordStore();
      bytearrayoutputstream.close();
      dataoutputstream.close();
    }
    catch (Exception exception)
    {
      exception.printStackTrace();
    }
  }
  
  public void writeInitialSave(int saveSlotIndex)
  {
    try
    {
      ByteArrayOutputStream bytearrayoutputstream = new ByteArrayOutputStream();
      DataOutputStream dataoutputstream = new DataOutputStream(bytearrayoutputstream);
      
      checkpoint = score;
      // A fresh slot stores bestLevel + 1 and activeColumn 0 rather than the live values.
      dataoutputstream.writeInt(bestLevel + 1);
      dataoutputstream.writeInt(0);
      dataoutputstream.writeInt(checkpoint);
      dataoutputstream.writeInt(frameIndex2);
      dataoutputstream.writeInt(maxLevel2);
      System.out.println("step:" + maxLevel2);
      // 49 entries, so this record is (5 + 49) * 4 = 216 bytes. loadGame reads mapData.length ints
      // back from it.
      int[] map = { 2, 0, 0, 0, 0, 0, 1, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 
        0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 
        0, 0, 0, 0, 0, 0, 0, 0, 0, 1, 0, 0, 0, 0, 0, 2 };
      for (int i = 0; i < map.length; i++) {
        dataoutputstream.writeInt(map[i]);
      }
      RecordStore recordstore = RecordStore.openRecordStore("xiyou" + saveSlotIndex, true);
      
      byte[] abyte0 = bytearrayoutputstream.toByteArray();
      if (recordstore.getNumRecords() > 0) {
        recordstore.setRecord(1, abyte0, 0, abyte0.length);
      } else {
        recordstore.addRecord(abyte0, 0, abyte0.length);
      }
      recordstore.closeRecordStore();
      bytearrayoutputstream.close();
      dataoutputstream.close();
    }
    catch (Exception exception)
    {
      exception.printStackTrace();
    }
  }
  
  void drawDialogText(Graphics g, int top, int panelHeight)
  {
    if (currentState == 10)
    {
      if (helpImage == null)
      {
        drawOutlinedText(g, levelName, 10, top - 2 - fontHeight, colorWhite, 0, smallFont);


      }
      else if (helpShown)
      {
        ResourceLoader.drawImage(g, helpImage, 0, top - helpImage.getHeight(), 0);
        

        drawOutlinedText(g, levelName, 10 + helpImage.getWidth(), top - 2 - fontHeight, colorWhite, 0, smallFont);


      }
      else
      {

        ResourceLoader.drawImage(g, helpImage, 240 - helpImage.getWidth(), top - helpImage.getHeight(), 0);
        

        drawOutlinedText(g, levelName, 240 - helpImage.getWidth() - smallFont.stringWidth(levelName), top - 2 - fontHeight, colorWhite, 0, smallFont);
      }
      drawFrame2(g, 0, top, 240, panelHeight);
      if (aiThinking)
      {
        // The arrow appears only after all text is revealed; animFrame moves it vertically.
        g.setClip(225, 300 + animFrame, arrowImage.getWidth(), arrowImage.getHeight());
        

        g.drawImage(arrowImage, 225, 300 + animFrame, 20);
      }
      int x = 0 + 15;
      // Vertically centres two lines of fontHeight + 2. For example, fontHeight 14 and panelHeight
      // 60 give (60 - 32) >> 1 = 14, plus 3, so y = top + 17.
      int y = top + (panelHeight - (fontHeight + 2 << 1) >> 1) + 3;
      g.setClip(x, y, 240, 50);
      g.setColor(-1);
      // difficulty is the reveal phase here. 0 types the first line, 1 shows it whole and types
      // the next, 2 shows both. The phase checks are separate ifs, so a phase bump falls straight
      // into the next block in the same call and no frame is drawn blank.
      if (difficulty == 0)
      {
        int len = dialogLines[lineIndex].length();
        if (charIndex <= len - 1)
        {
          // Incremented before substring, so the first call already shows one character and a line
          // of n characters takes n calls to complete.
          charIndex += 1;
          g.drawString(dialogLines[lineIndex].substring(0, charIndex), x, y + (lineIndex - lineIndex) * fontHeight, 20);


        }
        else
        {

          difficulty = ((byte)(difficulty + 1));
          charIndex = 0;
        }
      }
      if (difficulty == 1)
      {
        g.drawString(dialogLines[lineIndex], x, y + (lineIndex - lineIndex) * fontHeight, 20);
        // With fewer than two lines left there is no second line to type, so the dialog is marked
        // finished here. Phase 2 may therefore always read lineIndex + 1.
        if (dialogLines.length - lineIndex < 2)
        {
          aiThinking = true;
          return;
        }
        int len = dialogLines[(lineIndex + 1)].length();
        if (charIndex <= len - 1)
        {
          charIndex += 1;
          g.drawString(dialogLines[(lineIndex + 1)].substring(0, charIndex), x, y + (lineIndex + 1 - lineIndex) * fontHeight, 20);
        }
        else
        {

          difficulty = ((byte)(difficulty + 1));
          charIndex = 0;
        }
      }
      if (difficulty == 2)
      {
        aiThinking = true;
        for (int index = 0; index < 2; index++) {
          g.drawString(dialogLines[(lineIndex + index)], x, y + (lineIndex + index - lineIndex) * fontHeight, 20);
        }
      }
    }
  }
  
  void showDialog(String title, String content, String helpImagePath, boolean showHelpImage)
  {
    Entity entity = null;
    if (entity != null && entity.type == 4) {
      Object obj = null;
    }
    lineIndex = 0;
    difficulty = 0;
    charIndex = 0;
    aiThinking = false;
    levelName = title;
    // Wrapped at 200 px, inside the 240 px panel drawn from x 15.
    dialogLines = wrapText(content, 200);
    if (helpImagePath == null) {
      helpImage = null;
    } else {
      helpImage = loadImage(helpImagePath, 1, null);
    }
    // Selects whether the help image sits at the left, with the title after it, or at the right,
    // with the title before it.
    helpShown = showHelpImage;
    
    // State 10 is the only state in which drawDialogText draws anything.
    currentState = 10;
  }
  
  void showHint(String text)
  {
    aiScore = 0;
    lineIndex = 0;
    charIndex = 0;
    // Saved so closeHint can return to whatever state showed the hint.
    previousState = currentState;
    currentState = 25;
    // The hint text is kept in difficultyNames, which is shared static state.
    difficultyNames = wrapText(text, 180);
  }
  
  void closeHint()
  {
    ResourceLoader.freeMemory();
    currentState = previousState;
    
    aiScore = 0;
    lineIndex = 0;
  }
  
  private void drawCreditsScrollA(Graphics g)
  {
    g.setColor(0);
    g.fillRect(0, 0, 240, 320);
    
    int x = 28;
    int y = 30;
    int clipY = y + 33;
    drawFrame2(g, 0, 0, 240, 320);
    int i = 3;
    if ((!aiEnabled) && (!creditsStopped)) {
      // Auto-scroll moves text up 3 px per frame until its bottom is above the clip bottom at y
      // 287 (30 + 257). Starting from 0 with 20 lines of height 18, it stops at -105 (255 < 257)
      // and hands control to the keys.
      if (alpha + creditsLines.length * (fontHeight + 4) >= 257) {
        alpha -= i;
      } else {
        aiEnabled = true;
      }
    }
    if (aiEnabled)
    {
      // comboCount 1 scrolls back toward the top, which is capped at alpha 0; comboCount 2 scrolls
      // further down the text.
      if ((comboCount == 1) && (alpha < 0)) {
        alpha += i;
      }
      if ((comboCount == 2) && 
        (alpha + creditsLines.length * (fontHeight + 4) >= 257)) {
        alpha -= i;
      }
    }
    g.setColor(-1);
    g.setClip(0, y, 240, 320 - clipY);
    for (int index = 0; index < creditsLines.length; index++)
    {
      int y2 = 30 + index * (fontHeight + 4);
      g.drawString(creditsLines[index], x, y2 + alpha, 20);
    }
    if (aiEnabled)
    {
      // The up arrow means text is hidden above; the lower arrow means text still runs past the
      // clip bottom.
      if (alpha < 0) {
        ResourceLoader.drawRegion(g, arrowImage, 0, 0, arrowImage.getWidth(), arrowImage.getHeight(), 1, (240 - arrowImage.getWidth()) / 2, 10);
      }
      if (alpha + creditsLines.length * (fontHeight + 4) >= 257) {
        ResourceLoader.drawImage(g, arrowImage, (240 - arrowImage.getWidth()) / 2, 300, 0);
      }
    }
  }
  
  private void drawCreditsScrollB(Graphics g)
  {
    g.setColor(0);
    g.fillRect(0, 0, 240, 320);
    
    int x = 68;
    int y = 30;
    int clipY = y + 33;
    drawFrame2(g, 0, 0, 240, 320);
    

    int i = 3;
    if ((!aiEnabled) && (!creditsStopped)) {
      if (alpha + creditsLines.length * (fontHeight + 4) >= 257) {
        alpha -= i;
      } else {
        aiEnabled = true;
      }
    }
    if (aiEnabled)
    {
      if ((comboCount == 1) && (alpha < 0)) {
        alpha += i;
      }
      if ((comboCount == 2) && 
        (alpha + creditsLinesTwo.length * (fontHeight + 4) >= 257))
      {
        alpha -= i;
      }
    }
    g.setColor(-1);
    g.setClip(0, y, 240, 320 - clipY);
    // This variant draws creditsLinesTwo, indented to x 68.
    for (int index = 0; index < creditsLinesTwo.length; index++)
    {
      int y2 = 30 + index * (fontHeight + 4);
      g.drawString(creditsLinesTwo[index], x, y2 + alpha, 20);
    }
    if (aiEnabled)
    {
      if (alpha < 0) {
        ResourceLoader.drawRegion(g, arrowImage, 0, 0, arrowImage.getWidth(), arrowImage.getHeight(), 1, (240 - arrowImage.getWidth()) / 2, 10);
      }
      if (alpha + creditsLinesTwo.length * (fontHeight + 4) >= 257) {
        ResourceLoader.drawImage(g, arrowImage, (240 - arrowImage.getWidth()) / 2, 300, 0);
      }
    }
  }
  
  private void pollInput()
  {
    if (GameEngine.isKeyPressed(10, true))
    {
      ResourceLoader.freeMemory();
      // Returns to state 13 when the credits were entered from there; otherwise it rebuilds the
      // menu.
      if (previousState == 13) {
        currentState = 13;
      } else {
        initMenu();
      }
    }
    // Scroll keys act only after the automatic scroll has finished.
    if (aiEnabled) {
      if (isKeyDown()) {
        comboCount = 1;
      } else if (isKeyFire()) {
        comboCount = 2;
      }
    }
  }
  
  void drawTitle(Graphics g)
  {
    g.setColor(backgroundColor);
    g.fillRect(0, 0, 240, 320);
    if (titleImage != null)
    {
      g.drawImage(titleImage, (240 - titleImage.getWidth()) / 2, 35, 20);
      

      // The button sits 20 px below the title bottom: 35 + height + 20.
      g.drawImage(buttonImage3, (240 - buttonImage3.getWidth()) / 2, titleImage.getHeight() + 55, 20);
    }
  }
  
  void exitToMenu()
  {
    // With fromMenu 1 the music is switched by the previous state; otherwise the player is
    // released and dropped before state 18 is entered.
    if (fromMenu == 1)
    {
      if (previousState == 17) {
        playSceneMusic(30);
      } else {
        playSceneMusic(21);
      }
    }
    else
    {
      if (audioManager != null) {
        audioManager.release();
      }
      audioManager = null;
    }
    currentState = 18;
    saveRecord();
  }
  
  void drawSoundPrompt(Graphics g)
  {
    g.setColor(0);
    g.setClip(0, 0, 240, 320);
    g.fillRect(0, 0, 240, 320);
    
    drawTitle(g);
    if (iconImage == null) {
      iconImage = loadImage("soundask", 6, null);
    }
    g.setColor(-1);
    String info = "\u662f\u5426\u5f00\u542f\u97f3\u6548";
    // The subtraction binds before the shift, so this is the centred x, (240 - width) / 2.
    g.drawString(info, 240 - smallFont.stringWidth(info) >> 1, 320 - iconImage.getHeight() - 40, 0);
    

    // The top 5 rows of the icon are tiled every 40 px from 0 through 240, which is 7 copies. The
    // rows below are split into left and right halves pinned to the corners.
    for (int i = 0; i <= 240; i += 40) {
      ResourceLoader.drawRegion(g, iconImage, 0, 0, iconImage.getWidth(), 5, 0, i, 320 - iconImage.getHeight() - 10);
    }
    ResourceLoader.drawRegion(g, iconImage, 0, 5, iconImage.getWidth() >> 1, 22, 0, 2, 320 - iconImage.getHeight());
    ResourceLoader.drawRegion(g, iconImage, iconImage.getWidth() >> 1, 5, iconImage.getWidth() >> 1, 22, 0, 240 - iconImage.getWidth() / 2 - 2, 320 - iconImage.getHeight());


  }
  
  private void loadLogoImages()
  {
    // bannerImage guards the whole set, so the logo images load once. drawLogoAnimation draws
    // nothing until this has run.
    if (bannerImage == null)
    {
      bannerImage = loadImage("logobg", 6, null);
      frameImages = new Image[6];
      for (int i = 0; i < 6; i++) {
        frameImages[i] = loadImage("logo" + i, 6, null);
      }
      cursorImage = loadImage("logo51", 6, null);
      
      highlightImage = loadImage("logo52", 6, null);
    }
  }
  
  private void drawLogoAnimation(Graphics g)
  {
    if (bannerImage == null) {
      return;
    }
    g.setClip(0, 0, 240, 320);
    g.setColor(0);
    g.fillRect(0, 0, g.getClipWidth(), g.getClipHeight());
    g.drawImage(bannerImage, 240 - bannerImage.getWidth() >> 1, 320 - bannerImage.getHeight() >> 1, 0);
    
    int frameOffset = 32;
    int topOffset = 55;
    for (int targetIndex = 0; targetIndex < 3; targetIndex++) {
      // Does not depend on targetIndex. After frame 33 no logo pieces are drawn, so frameTable
      // needs at least 34 rows.
      if (frameIndex > 33) {
        break;
      }
      // Each row holds three pairs of image code and value; -1 leaves that slot empty. Codes 3 and
      // 4 reuse the x of slots 0 and 2.
      if (frameTable[frameIndex][(targetIndex * 2)] != -1)
      {
        int lx = logoX[targetIndex];
        if (frameTable[frameIndex][(targetIndex * 2)] == 3) {
          lx = logoX[0];
        } else if (frameTable[frameIndex][(targetIndex * 2)] == 4) {
          lx = logoX[2];
        }
        // For code 5, the pair's value picks the image by matching angles[0..2]. For other codes
        // it is a y offset from 100.
        if (frameTable[frameIndex][(targetIndex * 2)] == 5)
        {
          int[] z2 = { 0, -1, -1 };
          if (frameTable[frameIndex][(targetIndex * 2 + 1)] == angles[0])
          {
            g.drawImage(cursorImage, lx + z2[targetIndex] + frameOffset, 73 + topOffset, 0x1 | 0x10);


          }
          else if (frameTable[frameIndex][(targetIndex * 2 + 1)] == angles[1])
          {

            g.drawImage(frameImages[frameTable[frameIndex][(targetIndex * 2)]], lx + frameOffset, 100 + topOffset, 0x2 | 0x1);



          }
          else if (frameTable[frameIndex][(targetIndex * 2 + 1)] == angles[2])
          {
            g.drawImage(highlightImage, lx + z2[targetIndex] + frameOffset, 72 + topOffset, 0x1 | 0x10);
          }
        }
        else
        {

          int ay = frameTable[frameIndex][(targetIndex * 2 + 1)] + 100;
          g.drawImage(frameImages[frameTable[frameIndex][(targetIndex * 2)]], lx + frameOffset, ay + topOffset, 0x2 | 0x1);
        }
      }
    }
  }
}
