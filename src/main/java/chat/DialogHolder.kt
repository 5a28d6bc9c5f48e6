package chat

import app.ui.tasks.ChatController

/** A chat dialog and the controller it belongs to. */
class DialogHolder(val controller: ChatController)
