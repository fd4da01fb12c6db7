/*
 * Declares a second empty Firebase messaging service with no overrides.
 */
package com.brivirel.elrilin.firebase

import com.google.firebase.messaging.FirebaseMessagingService

class ElrilinFirebaseMessagingService : FirebaseMessagingService()
