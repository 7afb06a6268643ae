package ixvelio.app.remove.error

/** A purchase the store would not start, logged with the product and the store's message. */
class PurchaseFailedException(message: String) : Exception(message)
