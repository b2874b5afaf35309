package unnamed;

/** Uploads the score on its own thread while the canvas shows the connecting screens. */
public class LoadTask implements Runnable {
    BoardCanvas canvas;

    public LoadTask(BoardCanvas canvas) {
        this.canvas = canvas;
    }

    public void run() {
        BoardCanvas.currentState = 41;
        if (Registrar.submitScore(BoardCanvas.score)) {
            BoardCanvas.currentState = 42;
        } else {
            BoardCanvas.currentState = BoardCanvas.previousState;
        }
    }
}
