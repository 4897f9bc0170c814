package app.toolbar

/**
 * The title a GamoraToolbar shows: the toolbarData variable of the screens' bindings.
 */
class ToolbarData(val title: String)
