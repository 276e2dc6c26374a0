/*
 * Load state of an AdTask: LOADING during a load, READY once loaded, IDLE otherwise.
 */
package ad.splash

enum class AdState { IDLE, LOADING, READY }
