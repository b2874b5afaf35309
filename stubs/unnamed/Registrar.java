package unnamed;

/**
 * Stand-in for the score platform's SDK (the game's app id and key are placeholders): it keeps
 * the registration and the scores it was sent, and says so on standard output.
 */
public class Registrar {
    static String game;
    static int gameId;
    static int lastScore = -1;

    public static void register(String name, int id, String appId, String appKey) {
        game = name;
        gameId = id;
        System.out.println("Registrar: registered " + name + " (" + id + ")");
    }

    /** Takes the score for the registered game; false when no game was registered. */
    public static boolean submitScore(int score) {
        if (game == null) {
            return false;
        }
        lastScore = score;
        System.out.println("Registrar: took score " + score + " for " + game);
        return true;
    }
}
