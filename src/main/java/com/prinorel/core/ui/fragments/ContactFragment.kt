/*
 * Fills the contact screen from four string resources: email, phone, address and website. Each one
 * is handled on its own. A non-empty value is shown in its text view and makes its row launch the
 * matching action: sendEmail, makeACall, shareAddressWithMap or launchExternalWebPage. An empty
 * value hides the whole row, so any mix of rows can appear.
 */
package com.prinorel.core.ui.fragments

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.prinorel.core.R
import com.prinorel.core.utils.launchExternalWebPage
import com.prinorel.core.utils.makeACall
import com.prinorel.core.utils.sendEmail
import com.prinorel.core.utils.shareAddressWithMap

class ContactFragment : BaseMenuFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_contact, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // getString never returns null here, so this checks for zero length only. A value made
        // only of spaces still counts as non-empty and shows a blank-looking row.
        if (!TextUtils.isEmpty(getString(R.string.contact_email))) {
            requireView().findViewById<TextView>(R.id.email_contact_tv).text = getString(R.string.contact_email)
            requireView().findViewById<LinearLayout>(R.id.email_grp_ll).setOnClickListener {
                // The address string is read again when tapped, not captured when the listener is
                // set.
                context!!.sendEmail(getString(R.string.contact_email))
            }
        } else {
            // GONE removes the row from the layout, so the remaining rows close up with no gap.
            requireView().findViewById<LinearLayout>(R.id.email_grp_ll).visibility = View.GONE
        }
        if (!TextUtils.isEmpty(getString(R.string.contact_phone))) {
            requireView().findViewById<TextView>(R.id.phone_contact_tv).text = getString(R.string.contact_phone)
            requireView().findViewById<LinearLayout>(R.id.phone_grp_ll).setOnClickListener {
                getString(R.string.contact_phone).makeACall()
            }
        } else {
            requireView().findViewById<LinearLayout>(R.id.phone_grp_ll).visibility = View.GONE
        }
        if (!TextUtils.isEmpty(getString(R.string.contact_address))) {
            requireView().findViewById<TextView>(R.id.address_contact_tv).text = getString(R.string.contact_address)
            requireView().findViewById<LinearLayout>(R.id.address_grp_ll).setOnClickListener {
                getString(R.string.contact_address).shareAddressWithMap()
            }
        } else {
            requireView().findViewById<LinearLayout>(R.id.address_grp_ll).visibility = View.GONE
        }
        if (!TextUtils.isEmpty(getString(R.string.contact_website))) {
            requireView().findViewById<TextView>(R.id.website_contact_tv).text = getString(R.string.contact_website)
            requireView().findViewById<LinearLayout>(R.id.website_grp_ll).setOnClickListener {
                getString(R.string.contact_website).launchExternalWebPage()
            }
        } else {
            requireView().findViewById<LinearLayout>(R.id.website_grp_ll).visibility = View.GONE
        }
    }

    companion object {

        fun newInstance(): ContactFragment {
            return ContactFragment()
        }
    }
}
