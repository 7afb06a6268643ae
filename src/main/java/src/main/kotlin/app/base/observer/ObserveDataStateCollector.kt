/*
 * Suspends while feeding every process event to ObserveDataEventHandler.
 */
package app.base.observer

suspend fun ObserveDataStateCollector(activity: BaseActivity) {
    activity.viewModel.processEventsFlow.collect(ObserveDataEventHandler(activity))
}
