/*
 * Runs a query string with a Consumer and Continuation, returning an Object.
 */
package db;

import coroutines.Continuation;
import functions.Consumer;

public interface QueryRunner {
    Object runQuery(String query, Consumer consumer, Continuation continuation);
}
