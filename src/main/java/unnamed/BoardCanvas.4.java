package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class BoardCanvas extends Canvas implements Runnable {

    public final int screenWidth;
    public final int screenHeight;
    /** 当前主状态 */
    public static byte currentState = -1;
    private byte menuState;
    boolean animating;

    int animFrame;
    /** 小号字体 */
    public static final Font smallFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);
    /** 字体高度 */
    static final int fontHeight = smallFont.getHeight();

    /** 白色 */
    static int colorWhite = 0xffffff;
    /** 文字阴影颜色 */
    static int backgroundColor = 0;

    /** 结束界面类型, 1 表示可以继续 */
    int gameOverType;

    /** 棋盘左上角偏移 */
    static int offsetX;
    static int offsetY = 0;

    /** 单元格图片 */
    Image cellImage;
    Piece cellPiece;
    Piece mazePiece;
    /** 移动动画已播放的帧数 */
    int animCounter2;

    boolean canUpload;
    int resultCode;

    /** 移动动画的起点与终点, -1 表示无 */
    int selectedNode;
    int targetNode;

    boolean confirmVisible;

    /** 底部软键文字 */
    String leftText;
    String rightText;

    ////////////////////////////////////////////////////////////////////////////////////////////

    /**
     * 绘制底部软键标签
     * @param g Graphics
     */
    void paintSoftKeys(Graphics g) {
        // Cleared first so states without labels draw nothing, rather than the previous state's
        // text.
        leftText = null;
        rightText = null;
        // Resets any clip left by earlier drawing so the labels at the bottom edge are not cut
        // off. The layout is fixed at 240x320, not screenWidth/screenHeight.
        g.setClip(0, 0, 240, 320);
        switch (currentState) {
            case 1:
                if (!animating) {
                    leftText = "菜单";
                    rightText = "退出";
                    break;
                }
                leftText = "菜单";
                rightText = "退出";
                break;
            case 3:
                // Labels appear only while the confirmation is showing. Otherwise this state has
                // no soft keys.
                if (confirmVisible) {
                    leftText = "确定";
                    rightText = "返回";
                }
                break;
            case 4:
                leftText = "确定";
                rightText = "返回";
                break;
            case 5:
                leftText = "是";
                rightText = "否";
                break;
            case 6:
            case 7:
                rightText = "返回";
                break;
            case 8:
                leftText = "确定";
                rightText = "返回";
                break;
            case 9:
            case 35:
                leftText = "确定";
                rightText = "返回";
                break;
            case 11:
            case 12:
                rightText = "返回";
                break;
            case 13:
                leftText = "确定";
                rightText = "返回";
                break;
            case 25:
                // Upload is offered only when both conditions hold. Otherwise only the right key
                // is shown.
                if (canUpload && resultCode == 50) {
                    leftText = "上传";
                    rightText = "返回";
                    break;
                }
                rightText = "继续";
                break;
            case 34:
                leftText = "确定";
                rightText = "返回";
                break;
            case 36:
                leftText = "确定";
                rightText = "退出";
                break;
            case 40:
                rightText = "取消";
                break;
            case 42:
                // Type 1 means the game can continue. Any other value offers replaying the level.
                if (gameOverType == 1) {
                    leftText = "继续";
                } else {
                    leftText = "重玩本关";
                }
                rightText = "返回";
                break;
            case 126:
                rightText = "返回";
                break;
            default:
                break;
        }

        // Labels sit one font height above the bottom edge.
        int y = 320 - fontHeight;
        // 先画阴影, 再画白色文字
        g.setColor(backgroundColor);
        if (leftText != null) {
            // The shadow is drawn one pixel up and left of the white text.
            g.drawString(leftText, 2, y - 2, Graphics.TOP | Graphics.LEFT);
        }
        if (rightText != null) {
            // Right label is right-aligned by measuring its width in smallFont.
            g.drawString(rightText, 240 - smallFont.stringWidth(rightText) - 2, y - 2, Graphics.TOP | Graphics.LEFT);
        }
        g.setColor(colorWhite);
        if (leftText != null) {
            g.drawString(leftText, 3, y - 1, Graphics.TOP | Graphics.LEFT);
        }
        if (rightText != null) {
            g.drawString(rightText, 240 - smallFont.stringWidth(rightText) - 1, y - 1, Graphics.TOP | Graphics.LEFT);
        }
    }

    ////////////////////////////////////////////////////////////////////////////////////////////

    /**
     * 绘制画面
     */
    public void paint(Graphics g) {
        paintScreen(g);
    }

    ////////////////////////////////////////////////////////////////////////////////////////////

    /**
     * 绘制一步移动动画, 播放完毕后执行移动
     *
     * @param g    Graphics
     * @param side 为 0 时使用 mazePiece, 否则使用 cellPiece
     * @param from 起点单元格索引
     * @param to   终点单元格索引
     */
    void paintCell(Graphics g, int side, int from, int to) {
        // The board is 7 cells wide: from % 7 gives the column and from / 7 the row. Column width
        // is a sixth of cellImage's width. For example, from = 16 is column 2, row 2.
        int x = offsetX + cellImage.getWidth() / 6 * (from % 7) + 9;
        int y = offsetY + cellImage.getHeight() * (from / 7) + 22;
        // Index difference between the cells: ±1 is one column, ±7 one row, ±6 and ±8 the
        // diagonals, and the rest are longer steps. For example, 16 to 9 gives -7.
        int direction = to - from;

        int index = 0;

        Piece selectedPiece = side == 0 ? mazePiece : cellPiece;
        // The animation state is chosen only on the first frame of a move. Later frames must keep
        // it, or the animation would restart every paint.
        if (animCounter2 == 0) {
            // 按移动方向选择动画
            switch (direction) {
                case -8:
                    index = 4;
                    break;
                case -7:
                    index = 0;
                    break;
                case -6:
                    index = 5;
                    break;
                case -5:
                    index = 21;
                    break;
                case 5:
                    index = 22;
                    break;
                case 6:
                    index = 6;
                    break;
                case 7:
                    index = 1;
                    break;
                case 8:
                    index = 7;
                    break;
                case 9:
                    index = 23;
                    break;
                case -9:
                    index = 20;
                    break;
                case -15:
                    index = 16;
                    break;
                case -12:
                    index = 13;
                    break;
                case -16:
                    index = 12;
                    break;
                case -13:
                    index = 17;
                    break;
                case -14:
                    index = 8;
                    break;
                case -1:
                    index = 2;
                    break;
                case 1:
                    index = 3;
                    break;
                case -2:
                    index = 11;
                    break;
                case 15:
                    index = 19;
                    break;
                case 14:
                    index = 9;
                    break;
                case 12:
                    index = 14;
                    break;
                case 2:
                    index = 10;
                    break;
                case 13:
                    index = 18;
                    break;
                case 16:
                    index = 15;
                    break;
                // A difference not listed leaves index at 0, the same animation as -7.
                default:
                    break;
            }

            selectedPiece.setState(index);
        }
        selectedPiece.paint(g, x, y);
        animCounter2++;
        selectedPiece.nAnimFrame++;
        short frameCount = selectedPiece.anim.animRows[selectedPiece.state].frameCount;
        // When the last frame has been drawn, the move is applied. Then both nodes return to -1
        // and the counter to 0, so the next call starts a fresh move and picks a new state.
        if (selectedPiece.nAnimFrame == frameCount) {
            moveCell(from, to);
            targetNode = -1;
            selectedNode = -1;
            animCounter2 = 0;
        }
    }
}
