/*
 * Picks which of two child fragments fills the calendar container each time this fragment resumes:
 * the next-date view when PillManager reports the reminder configured, otherwise the
 * not-yet-active view. The children are created lazily and kept in fields. currentFragment records
 * the child added last, so that one transaction removes the other kind and adds the right one. The
 * listener set on this fragment is handed on to the next-date child at each resume, which is how a
 * tap there reaches the host.
 */
package de.dalveria.pillreminder.fragments;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import de.dalveria.pillreminder.R;
import de.dalveria.pillreminder.model.PillManager;

public class CalendarFragment extends Fragment {

	

	/**
	 * Copied into the next-date child at every resume, so it must be set before onResume to reach
	 * that child.
	 */
	public CalendarFragmentListener listener;
	
	
	NotYetActiveFragment notYetActiveFragment=null;
	NextDateFragment nextDateFragment=null;
	
	
	/**
	 * Compared by identity with the two child fields to decide what the transaction must remove
	 * and add.
	 */
	Fragment currentFragment=null;
	
	
	LinearLayout containerLayout=null;
	
    @Override
    public void onResume() {
        super.onResume();
        FragmentManager fragmentManager=getActivity().getFragmentManager();
        FragmentTransaction transaction=fragmentManager.beginTransaction();
        // A child of the other kind that was shown before is removed in the same transaction, and
        // the child already shown is not added again, so only one child fills the container.
        if ( PillManager.getInstance().isConfigured() ) {
        	if ( nextDateFragment==null ) {
        		nextDateFragment=new NextDateFragment();
        	} 
        	if ( currentFragment!=nextDateFragment && currentFragment!=null ) {
                transaction.remove(currentFragment);
            }
        	nextDateFragment.listener=listener;
        	if ( currentFragment!=nextDateFragment ) {
                transaction.add(R.id.CalendarContainer, nextDateFragment);
            }
            currentFragment=nextDateFragment;
        } else {
        	if ( notYetActiveFragment==null ) {
        		notYetActiveFragment=new NotYetActiveFragment();
        	}
        	if ( currentFragment!=notYetActiveFragment && currentFragment!=null ) {
                transaction.remove(currentFragment);
            }
        	if ( currentFragment!=notYetActiveFragment ) {
                transaction.add(R.id.CalendarContainer, notYetActiveFragment);
            }
            currentFragment=notYetActiveFragment;
        }      
        transaction.commit();
    }
 
    
    
	@Override
    public View onCreateView(LayoutInflater inflater,
            ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.calenar, container, false);
       containerLayout=(LinearLayout)v.findViewById(R.id.CalendarContainer);
        return v;
    }
 

    @Override
    public void onDetach() {
        super.onDetach();
        // With the children dropped here, fresh instances are created on the next resume.
        nextDateFragment=null;
        notYetActiveFragment=null;
    }
    
	/**
	 * Raised by NextDateFragment when its button is tapped and PillManager allows a pill to be
	 * taken now.
	 */
	public static interface CalendarFragmentListener {
		public void shouldSwitchToPackage();
	}
	
}
