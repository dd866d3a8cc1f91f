/*
 * Runs the fetch of the topic repository's network resource for a TopicViewModel.
 */
package app.webpage

suspend fun TopicViewModel.fetchTopicsIfNeeded() {
    topicRepository.networkResource.fetch()
}
