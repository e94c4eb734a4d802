/*
 * Posted when a scene was created or saved, so the automation list reloads.
 */
package autoevent

data class AutomationInfoChangedEvent(val sceneId: String?)
