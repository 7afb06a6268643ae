package api

/** The backend API client, under the name the editor imports it by. */
typealias ApiClient = events.EventSender
