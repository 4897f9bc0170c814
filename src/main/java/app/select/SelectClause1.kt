package app.select

/**
 * Select clause whose block receives one value; Q is covariant.
 */
public interface SelectClause1<out Q> {
    /**
     * Registers this clause with the specified [select] instance; the block receives a value of type [Q].
     *
     * @param select instance of select statement.
     * @param block code that is executed when this clause is selected.
     */
    public fun <R> registerSelectClause1(select: SelectInstance<R>, block: suspend (Q) -> R)
}
