package unnamed;

import com.dobetter.client.GameMidlet;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.util.Hashtable;
import java.util.Random;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Image;
import javax.microedition.rms.RecordStore;

public class BoardCanvas extends Canvas implements Runnable {
    public final int screenWidth;
    public final int screenHeight;
    public static byte currentState = -1;
    GameMidlet midlet;
    private byte menuState;
    static int score;
    static int[] historyScores = new int[4];
    static int[] bestRecords = new int[21];
    static int[] levelScores = new int[21];
    static Image backgroundImage;
    static Image pieceImage;
    int cursorX;
    boolean gameOver;
    int cursorIndex;
    int previousCursorX;
    public static BoardCanvas instance;
    boolean animating;
    int selectedItem;
    boolean finished;
    static boolean hasLoaded = false;
    int bonusCount;
    int menuIndex;
    static final int fontHeight = systemFont.getHeight();
    Thread thread;
    static byte fromMenu = 0;
    static int frameDelay;
    static int defaultFrameDelay = 50;
    public static Random random = new Random();
    int cursorY;
    int activeColumn;
    int selectedCell;
    int highlightCell;
    int selectedPiece;
    static int[] levelMap;
    static int moveStep;
    static int noLiveFrame = 0;
    Image cellImage;
    Image border;
    Sprite[] bwPieces;
    Sprite altAnim;
    Sprite hoverPiece;
    Sprite animation;
    Image backgroundImage2;
    Image font0;
    Image buttonImage;
    Image captureImage;
    Image leftCountImage;
    Image drawImage;
    boolean redChecked;
    public static Hashtable imageCache = new Hashtable();
    static int globalFrame;
    Image titleImage;
    Image buttonImage3;
    boolean firstRun;
    long lastFrameTime;
    public static int blockSize = 40;
    int[] xOffsets;
    int[] yOffsets;
    int[] angles;
    int cellSize;
    int[][] frameTable;
    int[] logoX;
    static int frameIndex2 = 0;
    int maxLevel;
    long endTime;
    int elapsedTime;
    boolean fadingOut;
    boolean fadingIn;
    int moveCount;
    boolean blackHasMoved;
    int promptIndex;
    boolean canUpload;
    int lastSelectedPiece;
    int lastHighlightCell;
    String dialogText;
    int bestLevel;
    boolean levelCleared;
    boolean aiTurn;
    static int cursor = 0;
    int actionCount;
    static Image bgImage;
    static Image bgImage2;
    Image checkImage;
    Image crossImage;
    Image arrowImage2;
    Image bannerImage2;
    Image buttonImage2;
    int scrollIndex;
    int lives;
    int pageSize;
    int[] scoreSteps;
    int[] bonusSteps;
    Image cloudImage;
    int alpha;
    int textScrollX;
    int promptScrollX;
    static Image fontscoreImg;
    static Image numscoreImg;
    int dialogOffsetX;
    int helpPage;
    int blackScore;
    int redScore;
    int dialogDuration;

    public BoardCanvas(GameMidlet midlet) {
        // Layout uses a fixed 240×320 area, whatever size full-screen mode actually reports.
        screenWidth = 240;
        screenHeight = 320;
        menuState = 0;
        cursorX = 0;
        cursorIndex = 0;
        previousCursorX = 0;
        animating = true;
        bonusCount = 0;
        cursorY = 0;
        activeColumn = 0;
        selectedCell = -1;
        highlightCell = -1;
        selectedPiece = -1;
        // Sized once from patternZ's length at construction. reset and resetStage later install a
        // new 49-entry patternZ without resizing this array.
        bwPieces = new Sprite[patternZ.length];
        altAnim = new Sprite(0);
        hoverPiece = new Sprite(0);
        animation = new Sprite(0);
        redChecked = false;
        firstRun = true;
        lastFrameTime = 0L;
        xOffsets = new int[] { 16, 14, 5, 1, -3, -2, 2 };
        yOffsets = new int[] { 16, 12, 2, -8, -12 };
        angles = new int[] { 18, 15, -2, 0 };
        cellSize = 72;
        // Built from the current values of xOffsets, angles and blockSize. Changing those arrays
        // or blockSize later does not alter this table. The seventh value is 500 in the first row,
        // 1000 in the last and blockSize (40) elsewhere. Two rows carry an eighth value.
        frameTable = (new int[][] {
          { 2, xOffsets[6], 0, xOffsets[6], 1, xOffsets[6], 500 },
          { 2, xOffsets[2], 0, xOffsets[2], 1, xOffsets[2], blockSize },
          { 2, xOffsets[1], 0, xOffsets[1], 1, xOffsets[1], blockSize },
          { 2, xOffsets[0], 0, xOffsets[0], 1, xOffsets[0], blockSize, 2 },
          { -1, angles[0], -1, angles[0], -1, angles[0], blockSize },
          { -1, angles[0], 5, angles[0], -1, angles[0], blockSize },
          { -1, angles[0], 5, angles[1], -1, angles[0], blockSize },
          { -1, angles[0], 5, angles[2], -1, angles[0], blockSize },
          { -1, angles[0], 5, angles[3], -1, angles[0], blockSize },
          { -1, angles[0], 5, angles[0], -1, angles[0], blockSize },
          { -1, angles[0], 5, angles[1], 5, angles[0], blockSize, 1 },
          { -1, angles[0], 5, angles[2], 5, angles[1], blockSize },
          { 5, angles[0], 5, angles[3], 5, angles[2], blockSize },
          { 5, angles[1], 5, angles[0], 5, angles[3], blockSize },
          { 5, angles[2], 5, angles[1], 5, angles[0], blockSize },
          { 5, angles[3], 5, angles[2], 5, angles[1], blockSize },
          { 5, angles[0], 5, angles[3], 5, angles[2], blockSize },
          { 5, angles[1], 5, angles[0], 5, angles[3], blockSize },
          { 5, angles[2], 2, xOffsets[0], 5, angles[0], blockSize },
          { 5, angles[3], 2, xOffsets[1], 5, angles[1], blockSize },
          { 5, angles[0], 2, xOffsets[2], 5, angles[2], blockSize },
          { 5, angles[1], 2, xOffsets[3], 5, angles[3], blockSize },
          { 5, angles[2], 2, xOffsets[4], 5, angles[0], blockSize },
          { 5, angles[3], 2, xOffsets[5], 5, angles[1], blockSize },
          { 3, xOffsets[0], 2, xOffsets[6], 5, angles[2], blockSize },
          { 3, xOffsets[1], 2, xOffsets[6], 5, angles[3], blockSize },
          { 3, xOffsets[2], 2, xOffsets[6], 5, angles[0], blockSize },
          { 3, xOffsets[3], 2, xOffsets[6], 5, angles[1], blockSize },
          { 3, xOffsets[4], 2, xOffsets[6], 5, angles[2], blockSize },
          { 3, xOffsets[5], 2, xOffsets[6], 5, angles[3], blockSize },
          { 4, xOffsets[0], 2, xOffsets[6], 3, xOffsets[6], blockSize },
          { 4, xOffsets[1], 2, xOffsets[6], 3, xOffsets[6], blockSize },
          { 4, xOffsets[2], 2, xOffsets[6], 3, xOffsets[6], blockSize },
          { 4, xOffsets[6], 2, xOffsets[6], 3, xOffsets[6], 1000 }
        });
        logoX = (new int[] { 35, 88, 140 });
        maxLevel = 0;
        endTime = System.currentTimeMillis();
        elapsedTime = 0;
        moveCount = 0;
        blackHasMoved = false;
        promptIndex = 0;
        canUpload = true;
        lastSelectedPiece = -1;
        lastHighlightCell = -1;
        dialogText = "";
        bestLevel = 0;
        levelCleared = false;
        aiTurn = false;
        actionCount = 0;
        scrollIndex = 0;
        lives = 7;
        pageSize = 4;
        scoreSteps = new int[] { 100, 150, 200, 250, 300, 350, 400, 450, 500 };
        bonusSteps = new int[] { 100, 150, 200, 250, 300, 350, 400, 450, 500 };
        cloudImage = loadImage("01", 1, null);
        alpha = 0;
        textScrollX = 0;
        promptScrollX = 0;
        dialogOffsetX = 0;
        helpPage = 0;
        blackScore = 0;
        redScore = 0;
        dialogDuration = 60;

        setFullScreenMode(true);
        this.midlet = midlet;

        // Frame timing starts at the default of 50 ms per frame.
        frameDelay = defaultFrameDelay;
        moveStep = 15;
        noLiveFrame = 50;

        altAnim.load("moveblue", "moveblue", null);
        border = loadImage("border", 1, null);

        hoverPiece.load("movered", "movered", null);

        fontscoreImg = loadImage("talkborder", 4, null);
        numscoreImg = loadImage("talkbg", 4, null);

        // loadLogo leaves the canvas in state 17 with globalFrame at 0.
        loadLogo();

        // Stored progress must be in memory before other code reaches this canvas through
        // instance.
        loadRecord();
        instance = this;
        // The canvas starts with no game in progress.
        gameOver = true;
    }

    // Record layout: unlocked level byte, 4 high scores, 21 level scores.
    void loadRecord() {
        try {
            RecordStore rs = RecordStore.openRecordStore("Fengyunqi", true);
            // A record with fewer than 1 + 4×4 + 21×4 = 101 bytes throws while reading and ends in
            // the catch. Values read before that point stay in the arrays.
            if (rs.getNumRecords() > 0) {
                byte[] data = rs.getRecord(1);
                ByteArrayInputStream bais = new ByteArrayInputStream(data);
                DataInputStream dis = new DataInputStream(bais);
                maxLevel = dis.readByte();
                for (int i = 0; i < 4; i++) {
                    historyScores[i] = dis.readInt();
                }
                for (int i = 0; i < 21; i++) {
                    levelScores[i] = dis.readInt();
                }
                dis = null;
            } else {
                maxLevel = 0;
                for (int i = 0; i < 4; i++) {
                    historyScores[i] = 0;
                }
                for (int i = 0; i < 21; i++) {
                    levelScores[i] = 0;
                }
            }
            rs.closeRecordStore();
        } catch (Exception ex) {
            ResourceLoader.logError(ex);
        }
    }

    void saveRecord() {
        System.out.println("-------------------------------存档");
        try {
            RecordStore rs = RecordStore.openRecordStore("Fengyunqi", true);
            byte maxLevel;
            if (rs.getNumRecords() > 0) {
                byte[] data = rs.getRecord(1);
                ByteArrayInputStream bais = new ByteArrayInputStream(data);
                maxLevel = new DataInputStream(bais).readByte();
            } else {
                maxLevel = 0;
            }
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            DataOutputStream dos = new DataOutputStream(baos);
            // The unlocked level is the larger of the stored byte and bestLevel, so replaying an
            // earlier level never lowers it. Only the first byte of the old record is read; the
            // rest is rebuilt from memory.
            if (bestLevel > maxLevel) {
                // writeByte keeps only the low 8 bits, and loadRecord reads it back as a signed
                // byte.
                dos.writeByte(bestLevel);
            } else {
                dos.writeByte(maxLevel);
            }
            System.out.println(aiTurn);
            // Scores enter the top-four list only when it is not the AI's turn.
            if (!aiTurn) {
                // insert the current score into the top 4, sorted descending
                int[] tempScores = new int[5];
                for (int i = 0; i < 4; i++) {
                    tempScores[i] = historyScores[i];
                }
                tempScores[4] = score;
                // Bubble sort over five entries, descending, then only the first four are written,
                // so the lowest score drops out. Example: history {500, 300, 200, 100} and score
                // 250 give {500, 300, 250, 200}. A score equal to the fourth entry is kept in
                // place of it.
                for (int i = 0; i < 4; i++) {
                    for (int j = 0; j < (4 - i); j++) {
                        if (tempScores[j] < tempScores[j + 1]) {
                            int temp = tempScores[j];
                            tempScores[j] = tempScores[j + 1];
                            tempScores[j + 1] = temp;
                        }
                    }
                }
                for (int i = 0; i < 4; i++) {
                    dos.writeInt(tempScores[i]);
                }
            } else {
                for (int i = 0; i < 4; i++) {
                    dos.writeInt(historyScores[i]);
                }
            }
            // Each level keeps the larger of this session's bestRecords entry and the stored
            // levelScores entry.
            for (int i = 0; i < 21; i++) {
                if (bestRecords[i] > levelScores[i]) {
                    dos.writeInt(bestRecords[i]);
                } else {
                    dos.writeInt(levelScores[i]);
                }
            }
            byte[] record = baos.toByteArray();
            // The store holds a single record with id 1. The first addRecord into an empty store
            // creates that id, and later saves overwrite it.
            if (rs.getNumRecords() > 0) {
                rs.setRecord(1, record, 0, record.length);
            } else {
                rs.addRecord(record, 0, record.length);
            }
            rs.closeRecordStore();
            baos.close();
            dos.close();
        } catch (Exception ex) {
            ResourceLoader.logError(ex);
        }
    }

    // Same as saveRecord, but unlocks the level after the current one.
    void saveBestRecord() {
        System.out.println("-------------------------------存档");
        try {
            RecordStore rs = RecordStore.openRecordStore("Fengyunqi", true);
            byte maxLevel;
            if (rs.getNumRecords() > 0) {
                byte[] data = rs.getRecord(1);
                ByteArrayInputStream bais = new ByteArrayInputStream(data);
                maxLevel = new DataInputStream(bais).readByte();
            } else {
                maxLevel = 0;
            }
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            DataOutputStream dos = new DataOutputStream(baos);
            // The level after bestLevel is unlocked. Example: bestLevel 3 with 2 stored writes 4;
            // with 6 stored, 6 is kept.
            if ((this.bestLevel + 1) > maxLevel) {
                dos.writeByte(this.bestLevel + 1);
            } else {
                dos.writeByte(maxLevel);
            }
            System.out.println(this.aiTurn);
            if (!aiTurn) {
                int[] tempScores = new int[5];
                for (int i = 0; i < 4; i++) {
                    tempScores[i] = historyScores[i];
                }
                tempScores[4] = score;
                for (int i = 0; i < 4; i++) {
                    for (int j = 0; j < (4 - i); j++) {
                        if (tempScores[j] < tempScores[j + 1]) {
                            int temp = tempScores[j];
                            tempScores[j] = tempScores[j + 1];
                            tempScores[j + 1] = temp;
                        }
                    }
                }
                for (int i = 0; i < 4; i++) {
                    dos.writeInt(tempScores[i]);
                }
            } else {
                for (int i = 0; i < 4; i++) {
                    dos.writeInt(historyScores[i]);
                }
            }
            for (int i = 0; i < 21; i++) {
                if (bestRecords[i] > levelScores[i]) {
                    dos.writeInt(bestRecords[i]);
                } else {
                    dos.writeInt(levelScores[i]);
                }
            }
            byte[] record = baos.toByteArray();
            if (rs.getNumRecords() > 0) {
                rs.setRecord(1, record, 0, record.length);
            } else {
                rs.addRecord(record, 0, record.length);
            }
            rs.closeRecordStore();
            baos.close();
            dos.close();
        } catch (Exception ex) {
            ResourceLoader.logError(ex);
        }
    }

    /**
     * Full restart: clears the per-level bests, reloads stage 0 and restores the starting pattern.
     */
    void reset() {
        bestLevel = 0;

        animation.load("fail", "fail", null);
        for (int i = 0; i < bestRecords.length; i++) {
            bestRecords[i] = 0;
        }

        loadStage(0);

        bgImage = null;
        bgImage2 = null;
        patternZ = (new int[] {
          2, 0, 0, 0, 0, 0, 1, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0,
          0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 1, 0, 0, 0, 0, 0, 2
        });
        // Every reset path ends in state 1 with animation and fades stopped.
        currentState = 1;
        animating = false;
        activeColumn = 0;
        fadingIn = false;
        fadingOut = false;
    }

    void loadStage(int level) {
        // Folder index 1 is not cached, so this always reloads the image.
        cloudImage = null;
        cloudImage = loadImage("01", 1, null);
        // Shared UI images load once and are kept across stages. They load again only after being
        // set to null.
        if (font0 == null) {
            font0 = loadImage("font0", 4, null);
        }
        if (buttonImage == null) {
            buttonImage = loadImage("font1", 4, null);
        }
        if (captureImage == null) {
            captureImage = loadImage("num0", 4, null);
        }
        if (leftCountImage == null) {
            leftCountImage = loadImage("numred", 4, null);
        }
        if (drawImage == null) {
            drawImage = loadImage("numblue", 4, null);
        }
        if (backgroundImage2 == null) {
            backgroundImage2 = loadImage("win", 1, null);
        }
        if (backgroundImage == null) {
            backgroundImage = loadImage("fontscore", 1, null);
        }
        if (pieceImage == null) {
            pieceImage = loadImage("numscore", 1, null);
        }
        // Music starts only after entry from the menu. In state 8 the track is chosen by cursorX
        // instead of the level.
        if (fromMenu > 0) {
            if (currentState != 8) {
                playSceneMusic(level);
            } else {
                playSceneMusic(cursorX);
            }
        }
        cursor = 0;
        // Gives a value from 0 to 5 for this stage.
        frameIndex2 = abs(random.nextInt()) % 6;

        // Levels 0 to 20 match the 21 entries of levelScores and bestRecords. Any other value
        // leaves levelMap as set by the previous stage.
        switch (level) {
          case 0:
            levelMap = patternEx;
            break;
          case 1:
            levelMap = patternFx;
            break;
          case 2:
            levelMap = patternGx;
            break;
          case 3:
            levelMap = patternHx;
            break;
          case 4:
            levelMap = patternIx;
            break;
          case 5:
            levelMap = patternJx;
            break;
          case 6:
            levelMap = patternKx;
            break;
          case 7:
            levelMap = patternLx;
            break;
          case 8:
            levelMap = patternMx;
            break;
          case 9:
            levelMap = patternNx;
            break;
          case 10:
            levelMap = patternOx;
            break;
          case 11:
            levelMap = patternPx;
            break;
          case 12:
            levelMap = patternQx;
            break;
          case 13:
            levelMap = patternRx;
            break;
          case 14:
            levelMap = patternSx;
            break;
          case 15:
            levelMap = patternTx;
            break;
          case 16:
            levelMap = patternUx;
            break;
          case 17:
            levelMap = patternVx;
            break;
          case 18:
            levelMap = patternWx;
            break;
          case 19:
            levelMap = patternXx;
            break;
          case 20:
            levelMap = patternYx;
            break;
          default:
            break;
        }

        if (cellImage == null) {
            cellImage = loadImage("mappic", 1, null);
        }
        // Every stage load replaces all piece sprites with freshly loaded ones, sized by bwPieces
        // rather than by patternZ.
        for (int i = 0; i < bwPieces.length; i++) {
            bwPieces[i] = new Sprite(0);
            bwPieces[i].load("qq", "qq", null);
        }
    }

    // Builds the resource path from the folder index; only "/action/" images are cached on first load.
    public static Image loadImage(String name, int stageIndex, String nameNew) {
        String path = null;
        String pathNew = null;

        // Names are lower-cased before the path is built, so callers may pass any case.
        if (name != null) {
            name = name.toLowerCase();
        }

        if (nameNew != null) {
            nameNew = nameNew.toLowerCase();
        }

        try {
            switch (stageIndex) {
            case 0:
              path = (new StringBuffer()).append("/").append(name).append(".p").toString();
              break;
            case 1:
              path = (new StringBuffer()).append("/gameRes/").append(name).append(".p").toString();
              break;
            case 2:
              path = (new StringBuffer()).append("/map").append(name).toString();
              break;
            case 3:
              path = (new StringBuffer()).append("/action/").append(name).append(".p").toString();
              break;
            case 4:
              path = (new StringBuffer()).append("/ui/").append(name).append(".p").toString();
              break;
            case 5:
              path = (new StringBuffer()).append("/fightui/").append(name).append(".p").toString();
              break;
            case 6:
              path = (new StringBuffer()).append("/logo/").append(name).append(".p").toString();
              break;
            // An unknown folder index leaves path null.
            default:
              break;
            }

            if (nameNew != null) {
                switch (stageIndex) {
                case 0:
                  pathNew = (new StringBuffer()).append("/").append(nameNew).append(".pt").toString();
                  break;
                case 1:
                  pathNew = (new StringBuffer()).append("/gameRes/").append(nameNew).append(".pt").toString();
                  break;
                case 2:
                  pathNew = (new StringBuffer()).append("/map").append(nameNew).append(".pt").toString();
                  break;
                case 3:
                  pathNew = (new StringBuffer()).append("/action/").append(nameNew).append(".pt").toString();
                  break;
                case 4:
                  path = (new StringBuffer()).append("/Ui/").append(name).append(".pt").toString();
                  break;
                default:
                  break;
                }
            }

            String key;

            if (nameNew == null) {
                key = path;
            } else {
                // With a second name the key joins both paths, so the same base image paired with
                // different second files is cached separately.
                key = (new StringBuffer()).append(path).append(pathNew).toString();
            }

            Image result;

            // Only folder index 3 ("/action/") is stored on a miss, so images from other folders
            // are loaded again on every call.
            if (imageCache.containsKey(key)) {
                result = (Image) imageCache.get(key);
                if (result == null) {
                    if (nameNew == null) {
                        result = ResourceLoader.loadImage(path);
                    } else {
                        result = ResourceLoader.loadImage(path, pathNew);
                    }
                    imageCache.put(key, result);
                }
            } else {
                System.out.println((new StringBuffer()).append(path).append("  asdf fdfd ").toString());
                if (nameNew == null) {
                    result = ResourceLoader.loadImage(path);
                } else {
                    result = ResourceLoader.loadImage(path, pathNew);
                }
                if (stageIndex == 3) {
                    imageCache.put(key, result);
                }
            }

            return result;

        } catch (Exception ex) {
            ex.printStackTrace();
            return Image.createImage(2, 2);
        }
    }

    /**
     * Like reset, but keeps bestLevel, bestRecords and the current stage data. It drops the dialog
     * images so they load again when next used.
     */
    void resetStage() {
        checkImage = null;
        crossImage = null;
        bannerImage2 = null;
        buttonImage2 = null;
        arrowImage2 = null;
        bgImage = null;
        bgImage2 = null;
        if (font0 == null) {
            font0 = loadImage("font0", 4, null);
        }
        if (buttonImage == null) {
            buttonImage = loadImage("font1", 4, null);
        }
        if (captureImage == null) {
            captureImage = loadImage("num0", 4, null);
        }
        if (leftCountImage == null) {
            leftCountImage = loadImage("numred", 4, null);
        }
        if (drawImage == null) {
            drawImage = loadImage("numblue", 4, null);
        }
        if (backgroundImage2 == null) {
            backgroundImage2 = loadImage("win", 1, null);
        }
        animation.load("fail", "fail", null);
        if (backgroundImage == null) {
            backgroundImage = loadImage("fontscore", 1, null);
        }
        if (pieceImage == null) {
            pieceImage = loadImage("numscore", 1, null);
        }
        bgImage = null;
        bgImage2 = null;
        patternZ = (new int[] {
          2, 0, 0, 0, 0, 0, 1, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0,
          0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 1, 0, 0, 0, 0, 0, 2
        });
        currentState = 1;
        animating = false;
        activeColumn = 0;
        fadingIn = false;
        fadingOut = false;
    }

    /**
     * Retry after a loss: patternZ and activeColumn are left as they are, and gameOver is cleared
     * so play resumes.
     */
    void resetAfterFail() {
        checkImage = null;
        crossImage = null;
        bannerImage2 = null;
        buttonImage2 = null;
        arrowImage2 = null;
        bgImage = null;
        bgImage2 = null;
        if (font0 == null) {
            font0 = loadImage("font0", 4, null);
        }
        if (buttonImage == null) {
            buttonImage = loadImage("font1", 4, null);
        }
        if (captureImage == null) {
            captureImage = loadImage("num0", 4, null);
        }
        if (leftCountImage == null) {
            leftCountImage = loadImage("numred", 4, null);
        }
        if (drawImage == null) {
            drawImage = loadImage("numblue", 4, null);
        }
        if (backgroundImage2 == null) {
            backgroundImage2 = loadImage("win", 1, null);
        }
        if (backgroundImage == null) {
            backgroundImage = loadImage("fontscore", 1, null);
        }
        if (pieceImage == null) {
            pieceImage = loadImage("numscore", 1, null);
        }
        animation.load("fail", "fail", null);
        currentState = 1;
        animating = false;
        fadingIn = false;
        fadingOut = false;
        gameOver = false;
    }

    public void startThread() {
        thread = new Thread(this);
        thread.start();
    }

    protected void showNotify() {}

    void loadLogo() {
        titleImage = loadImage("logo", 6, null);
        buttonImage3 = loadImage("gamelogo", 6, null);
        globalFrame = 0;
        currentState = 17;
    }

    // Frame loop: update, optional pending engine call, draw, then sleep for the rest of the frame.
    public void run() {
        while (!finished) {
            long frameStart = System.currentTimeMillis();
            updateInput();
            // The flag is cleared before the engine calls, so each request is served once even if
            // they throw. bonusCount is consumed and reset here.
            if (hasLoaded) {
                hasLoaded = false;
                GameEngine.load(bonusCount);
                GameEngine.play();
                bonusCount = 0;
            }
            ResourceLoader.tick();
            update();
            refresh();
            long frameTime = System.currentTimeMillis() - frameStart;
            // Only the remaining time is slept. Example: frameDelay 50 and a 20 ms frame sleep 30
            // ms. Frames longer than frameDelay run back to back.
            if (frameTime < frameDelay) {
                try {
                    Thread.sleep(frameDelay - frameTime);
                } catch (Exception ex) {}
            }
        }
        // Reached only after finished is set. Ending the loop closes the application.
        GameMidlet.quitApp();
    }
}
