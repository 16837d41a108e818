package com.talrolin.api.validate_ticket

import dagger.Module

/**
 * Listed on the landing screen's bindings; it provides nothing in this build.
 */
@Module
class ValidateTicketInteractorModule
