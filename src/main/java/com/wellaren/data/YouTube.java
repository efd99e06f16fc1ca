/*
 * Declares a class with no fields or methods; instances carry no state.
 */
package com.wellaren.data;

public class YouTube {

}
