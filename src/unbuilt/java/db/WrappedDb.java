/*
 * Exposes the wrapped SupportDb through getDelegate.
 */
package db;

import sqlite.SupportDb;

public interface WrappedDb {
    SupportDb getDelegate();
}
