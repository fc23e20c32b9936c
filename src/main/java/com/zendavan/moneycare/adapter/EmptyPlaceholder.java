/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.zendavan.moneycare.adapter;

class EmptyPlaceholder {
}
