package app.select

/**
 * Select clause that takes no value; its block gets no argument.
 */
public interface SelectClause0 {
    /**
     * Registers this clause with the specified [select] instance.
     *
     * @param select instance of select statement.
     * @param block code that is executed when this clause is selected.
     */
    public fun <R> registerSelectClause0(select: SelectInstance<R>, block: suspend () -> R)
}
