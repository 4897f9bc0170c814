/*
 * Keeps one shared InstanceHolder in a static companion property.
 */
package notification

class InstanceHolder {
    companion object {
        @JvmStatic
        var instance = InstanceHolder()
    }
}
