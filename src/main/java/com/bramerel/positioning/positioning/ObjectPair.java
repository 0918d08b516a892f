/*
 * Holds two Matrix values fixed in the constructor and read back through getters, with no
 * setters.
 */
package com.bramerel.positioning.positioning;

import Jama.Matrix;

public class ObjectPair {

    public Matrix first;
    public Matrix second;

    public ObjectPair( Matrix first, Matrix second) {
        this.first = first;
        this.second = second;
    }

    public  Matrix getSecond() {
        return second;
    }

    public  Matrix getFirst() {
        return first;
    }
}
