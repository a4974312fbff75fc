package com.alvetra.caponate.resource

/**
 * Empty class with no members or behaviour.
 */
class CollectionFilter
