package com.prinorel.core.ui.fragments

import androidx.fragment.app.Fragment

/**
 * The base of the screens that a navigation entry shows.
 */
abstract class BaseMenuFragment : Fragment()
