/*
 * Mutable holder for a name and a value, both public strings.
 */
package app.recent;

public class StringPair {

    public String name;
    public String value;
}
