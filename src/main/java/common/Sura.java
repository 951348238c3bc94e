package common;

/**
 * One sura of the list: its name and its number, 1 to 24, which is also its position in the list
 * and the number of its audio asset.
 */
public class Sura {
    public final String name;
    public final int number;

    public Sura(String name, int number) {
        this.name = name;
        this.number = number;
    }

    /** The adapter's filter matches the query against this text. */
    @Override
    public String toString() {
        return name;
    }
}
