/*
 * Plain static fields: nothing resets them, and a new process starts with MehndiType null and Img
 * 0.
 */
package bridal.mehndi.designs.mehendidesignes.helper;

/**
 * Values handed from one screen to the next: the chosen category's name, shown as the toolbar
 * title, and the drawable id of the design to show, save and share.
 */
public class Constants {
    public static String MehndiType;
    public static int Img;
}
