/*
 * Declares another runtime-retained Dagger scope, one instance per binding per component.
 */
package com.framework

import javax.inject.Scope
import kotlin.annotation.AnnotationRetention.RUNTIME

@Scope
@MustBeDocumented
@Retention(RUNTIME)
annotation class PerFragment
