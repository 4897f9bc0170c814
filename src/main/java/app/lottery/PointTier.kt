/*
 * Four ordered constants: P300, P100, P50 and X.
 */
package app.lottery

enum class PointTier {
    P300,
    P100,
    P50,
    X
}
