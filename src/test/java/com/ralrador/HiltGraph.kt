package com.ralrador

import java.lang.reflect.ParameterizedType

/**
 * A binding of the singleton component that RalradorApp itself builds (Hilt_RalradorApp): the
 * component keeps one Provider<T> field per binding, read here by its type argument.
 */
fun <T> RalradorApp.singleton(type: Class<T>): T {
    val component = generatedComponent()
    val field = component.javaClass.declaredFields.first { f ->
        (f.genericType as? ParameterizedType)?.actualTypeArguments?.firstOrNull() == type
    }
    field.isAccessible = true
    val provider = field.get(component)
    return type.cast(provider.javaClass.getMethod("get").apply { isAccessible = true }.invoke(provider))
}
