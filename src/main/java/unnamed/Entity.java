package unnamed;

/** Something shown beside a dialog; type tells what it is. */
public class Entity {
    int type;
}
