/*
 * Posted when a scene was deleted, so the automation list reloads.
 */
package autoevent

data class AutomationDeleteEvent(val sceneId: String?)
