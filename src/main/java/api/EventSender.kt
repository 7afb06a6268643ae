package api

/** The backend API client, under the name some callers import it by. */
typealias EventSender = events.EventSender
