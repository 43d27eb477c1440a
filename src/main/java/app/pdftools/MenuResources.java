/*
 * Holds one named int constant, menu_details, and no code.
 */
package app.pdftools;

public final class MenuResources {
    public static final int menu_details = 2131558401;
}
