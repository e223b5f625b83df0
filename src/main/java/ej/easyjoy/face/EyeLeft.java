/*
 * Left-eye x/y of a detected face, shown only through toString.
 */
package ej.easyjoy.face;

public class EyeLeft {

    private int posX;
    private int posY;

    @Override
    public String toString() {
        return "EyeLeft [x=" + posX + ", y=" + posY + "]";
    }

}
