/*
 * Binds a list of loan application rows to a RecyclerView, one item_multiple_loan card per row,
 * and narrows that list by exact application number. The constructor makes the full list and the
 * shown list the same object. The Filter from getFilter swaps the shown list for a new ArrayList
 * of matches, or back to the full list. onBindViewHolder and getItemCount both read the shown
 * list, so a position always indexes what is displayed. Tapping a card's details button opens
 * LoanappdeatilsActivity with that row and with the password extra carried over from the hosting
 * activity's intent.
 */
package in.cdac.bharatd.agriapp.Activities;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import in.cdac.bharatd.agriapp.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

// adapter for showing loan applications
public class AdapterLoanApp extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    /**
     * The click handler both starts an activity with this context and casts it to Activity to read
     * its intent, so it must be an Activity.
     */
    private Context context;
    /**
     * Held by reference. The filter searches this list.
     */
    private List<LoanApplicationPojo> loanApplicationPojos;
    /**
     * The rows shown: the full list until the filter replaces it. Binding and the item count read it.
     */
    private List<LoanApplicationPojo> loanAppLoanFilter;
    /**
     * Both lists start as the same object, so until a filter runs, every row of the caller's list
     * is shown.
     */
    public AdapterLoanApp(Context context, List<LoanApplicationPojo> loanApplicationPojos)
    {
        this.context = context;
        this.loanApplicationPojos=loanApplicationPojos;
        this.loanAppLoanFilter = loanApplicationPojos;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // Inflating against the parent without attaching gives the card the parent's layout
        // params; RecyclerView attaches the view itself.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_multiple_loan, parent, false);
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") int position) {
        // This cast holds because onCreateViewHolder only ever returns an ItemViewHolder.
        final ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
        // The position indexes the shown (possibly filtered) list, not the full list.
        final LoanApplicationPojo loanPojo = loanAppLoanFilter.get(position);
        itemViewHolder.Project_Type_Id.setText(loanPojo.getProject_Type());
        itemViewHolder.Project_Name_Id.setText(loanPojo.getProject_Name());
        itemViewHolder.Project_Description_Id.setText(loanPojo.getProject_Description());
        // Appending "" turns the value into text, so a numeric value reaches setText as a string
        // rather than as an int, which would select the resource-id overload.
        itemViewHolder.Loan_Amount_Id.setText(loanPojo.getLoan_Amount()+"");
        itemViewHolder.Application_Number_Id.setText(loanPojo.getApplication_Number()+"");
        itemViewHolder.Interest_Rate_Id.setText(loanPojo.getInterest_Rate()+"");
        itemViewHolder.Effective_Interest_Rate_Id.setText(loanPojo.getEffective_Interest_Rate()+"");
        itemViewHolder.Application_Status_Id.setText(loanPojo.getApplication_Status());
        itemViewHolder.Term_Month_Id.setText(loanPojo.getTerm_Month()+"");
        itemViewHolder.Term_Year_Id.setText(loanPojo.getTerm_Year()+"");
        itemViewHolder.Approved_Loan_Amount_AIF_Id.setText(loanPojo.getApproved_Loan_Amount_AIF()+"");
        itemViewHolder.Approved_Loan_Amount_Total_Id.setText(loanPojo.getApproved_Loan_Amount_Total()+"");
        itemViewHolder.Approved_Term_Year_Id.setText(loanPojo.getApproved_Term_Year()+"");
        itemViewHolder.Approved_Term_Month_Id.setText(loanPojo.getApproved_Term_Month()+"");
        itemViewHolder.Approved_Interest_Rate_Id.setText(loanPojo.getApproved_Interest_Rate()+"");
        itemViewHolder.Project_Cost_Id.setText(loanPojo.getProject_Cost()+"");
        itemViewHolder.Beneficiary_Contribution_Id.setText(loanPojo.getBeneficiary_Contribution()+"");
        itemViewHolder.Annual_Revenue_Projected_Id.setText(loanPojo.getAnnual_Revenue_Projected()+"");
        itemViewHolder.Land_Status_Id.setText(loanPojo.getLand_Status());
        itemViewHolder.Lending_Institution_Name_Id.setText(loanPojo.getLending_Institution_Name());
        itemViewHolder.Lending_Institution_Type_Id.setText(loanPojo.getLending_Institution_Type());
        // getProjectAddress() must not return null, or binding this row throws.
        itemViewHolder.Project_Address_Id.setText(loanPojo.getProjectAddress().getAddress());
        itemViewHolder.City_Village_Project_Id.setText(loanPojo.getProjectAddress().getCity_Village());
        itemViewHolder.Pin_Code_Project_Id.setText(loanPojo.getProjectAddress().getPin_Code());
        itemViewHolder.State_Project_Id.setText(loanPojo.getProjectAddress().getState());
        itemViewHolder.District_Project_Id.setText(loanPojo.getProjectAddress().getDistrict());

        // A new listener is set on each bind and replaces the old one, so a recycled card always
        // opens the row it currently shows.
        itemViewHolder.btn_view_dtls.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The row travels under the "btndetails" key. The cast throws if the runtime
                // object does not implement Serializable. The password the beneficiary signed in
                // with goes along for the update request.
                Intent intent = new Intent(context, LoanappdeatilsActivity.class)
                        .putExtra("btndetails",(Serializable)loanPojo)
                        .putExtra("password", ((Activity) context).getIntent().getStringExtra("password"));
                context.startActivity(intent);
            }
        });

    }

    @Override
    public int getItemCount() {
        // Counts the shown list, so after filtering only the matches are laid out.
        return loanAppLoanFilter.size();
    }
    /**
     * Returns a new Filter on each call. performFiltering runs off the main thread and
     * publishResults runs on it, and both assign the shown list.
     */
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                // A null constraint would throw here, so callers must pass text.
                String charString = constraint.toString();
                // Empty text restores the full list object itself, not a copy.
                if (charString.isEmpty()) {
                    loanAppLoanFilter = loanApplicationPojos;
                } else {
                    List <LoanApplicationPojo> filteredList = new ArrayList<>();

                    // application number search; non-numeric input matches nothing
                    try {
                        for (LoanApplicationPojo row : loanApplicationPojos) {
                            // The text is parsed again for each row and must equal the number
                            // exactly. For example, "1024" matches only the number 1024, and "10"
                            // does not match it. Lower-casing does not change digits. "+12" parses
                            // to 12, but " 12" with a space, "abc" or "99999999999" (beyond int
                            // range) throw on the first row.
                            if (row.getApplication_Number() == Integer.parseInt(charString.toLowerCase() )) {
                                filteredList.add(row);
                            }
                        }
                    } catch (NumberFormatException e) {
                        // When parsing throws, the result is left empty. An empty source list
                        // never parses at all and also yields an empty result.
                        filteredList.clear();
                    }

                    loanAppLoanFilter = filteredList;
                }

                FilterResults filterResults = new FilterResults();
                // The shown list is handed on as the result, so publishResults gets that same list
                // object.
                filterResults.values = loanAppLoanFilter;
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // The cast requires an ArrayList. A match result always is one, but clearing the
                // filter returns the constructor's list, so that list must be an ArrayList or this
                // cast throws.
                loanAppLoanFilter = (ArrayList<LoanApplicationPojo>) results.values;
                // Every row is rebound at once, with no per-item change animations.
                notifyDataSetChanged();
            }
        };
    }
    /**
     * Looks up a card's views once per inflation, so each bind sets text without searching the
     * view tree again.
     */
    public class ItemViewHolder extends RecyclerView.ViewHolder {

        LinearLayout l1_com_details;
        /**
         * btn_view_dtls is typed as a TextView and acts as the details button through its click
         * listener.
         */
        TextView MobileNo,Registration_Number,Company_Name,FirstName, AadhaarNo,Pin_Code_Id,City_Village_Id,
                District_Id,State_Id,bank_Id,Ifsc_Code_Id,account_Code_Id,branch_Id,
                BeneficiaryTypeID,Beneficiary_Id,beneadd,city_vill_bank_Id,bank_state_Id,bank_Pin_Code_Id,bank_District_Id,
                branch_add_Id,
                Application_Number_Id,Application_Status_Id,Beneficiary_loan_Id,
                Project_Type_Id,Project_Name_Id,Project_Description_Id,Loan_Amount_Id,Interest_Rate_Id,Effective_Interest_Rate_Id,
                Term_Month_Id,Term_Year_Id,Approved_Loan_Amount_AIF_Id,Approved_Loan_Amount_Total_Id,Approved_Term_Year_Id,
                Approved_Term_Month_Id,Approved_Interest_Rate_Id,Project_Cost_Id,Beneficiary_Contribution_Id,Annual_Revenue_Projected_Id,
                Land_Status_Id,Lending_Institution_Name_Id,Lending_Institution_Type_Id,Project_Address_Id,City_Village_Project_Id,
                Pin_Code_Project_Id,District_Project_Id,State_Project_Id,Geo_Longitude_Id,Geo_Latitude_Id,btn_view_dtls;

        public ItemViewHolder(@NonNull View itemView) {
            super(itemView);

            // Each id must exist in item_multiple_loan. findViewById returns null otherwise, and
            // setText during binding would then throw.
            Application_Number_Id = itemView.findViewById(R.id.Application_Number_Id);
            Application_Status_Id = itemView.findViewById(R.id.Application_Status_Id);
            Beneficiary_loan_Id = itemView.findViewById(R.id.Beneficiary_loan_Id);

            // loan fields
            Project_Type_Id = itemView.findViewById(R.id.Project_Type_Id);
            Beneficiary_loan_Id = itemView.findViewById(R.id.Beneficiary_loan_Id);
            Project_Name_Id = itemView.findViewById(R.id.Project_Name_Id);
            Project_Description_Id = itemView.findViewById(R.id.Project_Description_Id);
            Loan_Amount_Id = itemView.findViewById(R.id.Loan_Amount_Id);
            Interest_Rate_Id = itemView.findViewById(R.id.Interest_Rate_Id);
            Effective_Interest_Rate_Id = itemView.findViewById(R.id.Effective_Interest_Rate_Id);
            Term_Month_Id = itemView.findViewById(R.id.Term_Month_Id);
            Term_Year_Id = itemView.findViewById(R.id.Term_Year_Id);
            Approved_Loan_Amount_AIF_Id = itemView.findViewById(R.id.Approved_Loan_Amount_AIF_Id);
            Approved_Loan_Amount_Total_Id = itemView.findViewById(R.id.Approved_Loan_Amount_Total_Id);
            Approved_Term_Year_Id = itemView.findViewById(R.id.Approved_Term_Year_Id);
            Approved_Term_Month_Id = itemView.findViewById(R.id.Approved_Term_Month_Id);
            Approved_Interest_Rate_Id = itemView.findViewById(R.id.Approved_Interest_Rate_Id);
            Project_Cost_Id = itemView.findViewById(R.id.Project_Cost_Id);
            Beneficiary_Contribution_Id = itemView.findViewById(R.id.Beneficiary_Contribution_Id);
            Annual_Revenue_Projected_Id = itemView.findViewById(R.id.Annual_Revenue_Projected_Id);
            Land_Status_Id = itemView.findViewById(R.id.Land_Status_Id);
            Lending_Institution_Name_Id = itemView.findViewById(R.id.Lending_Institution_Name_Id);
            Lending_Institution_Type_Id = itemView.findViewById(R.id.Lending_Institution_Type_Id);

            // project address fields
            Project_Address_Id = itemView.findViewById(R.id.Project_Address_Id);
            City_Village_Project_Id = itemView.findViewById(R.id.City_Village_Project_Id);
            Pin_Code_Project_Id = itemView.findViewById(R.id.Pin_Code_Project_Id);
            District_Project_Id = itemView.findViewById(R.id.District_Project_Id);
            State_Project_Id = itemView.findViewById(R.id.State_Project_Id);
            Geo_Longitude_Id = itemView.findViewById(R.id.Geo_Longitude_Id);
            Geo_Latitude_Id = itemView.findViewById(R.id.Geo_Latitude_Id);

            // The details button must be found here, or setting its listener during binding
            // throws.
            btn_view_dtls = itemView.findViewById(R.id.btn_view_dtls);
            l1_com_details = itemView.findViewById(R.id.l1_com_details);
        }
    }
}
