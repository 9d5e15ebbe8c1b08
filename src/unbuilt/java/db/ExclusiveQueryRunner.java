/*
 * Subtype of QueryRunner that declares no methods of its own.
 */
package db;

public interface ExclusiveQueryRunner extends QueryRunner {
}
