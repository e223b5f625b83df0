/*
 * Right-eye x/y of a detected face, shown only through toString.
 */
package ej.easyjoy.face;

public class EyeRight {

    private int posX;
    private int posY;

    @Override
    public String toString() {
        return "EyeRight [x=" + posX + ", y=" + posY + "]";
    }

}
