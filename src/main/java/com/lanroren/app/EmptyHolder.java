/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.lanroren.app;

class EmptyHolder {
}
