/*
 * Adds nothing to ContextProvider, so an implementer only needs getContext2.
 */
package com.velnorex.locks.mvp.view;

public interface PlainView extends ContextProvider{
}
